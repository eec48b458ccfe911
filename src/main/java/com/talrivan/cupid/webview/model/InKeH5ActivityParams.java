package com.talrivan.cupid.webview.model;

import java.io.Serializable;

/**
 * What InKeH5Activity shows: the page and its native title bar options.
 */
public class InKeH5ActivityParams implements Serializable {
    public String url;
    public String title;
    /** Shows the native title bar above the page. */
    public boolean needShowNativeTitleBar;
    /** The title bar shows only its back button, no title. */
    public boolean onlyShowBack;
    /** The page is laid out inside the system bars. */
    public boolean fitSystemUI;
}
