package cn.zenbedex.android.collect.config;

/** Keys of the local report. */
public class ReportKeys {

    public static final String TYPE = "type";
    public static final String VERSION = "version";
    public static final String DATA = "data";
}
