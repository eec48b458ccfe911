// Stand-in for PAG's PAGFont (libpag renderer): RegisterFont registers a font file that exists, in a plain in-memory list.
package org.libpag;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PAGFont {

    private static final List<String> sRegisteredFontPaths = new ArrayList<>();

    public final String fontPath;

    private PAGFont(String fontPath) {
        this.fontPath = fontPath;
    }

    /**
     * Registers the font file at {@code fontPath} for text rendering. A missing file registers
     * nothing and gives a PAGFont with a null path.
     */
    public static synchronized PAGFont RegisterFont(String fontPath) {
        if (fontPath == null || !new File(fontPath).isFile()) {
            return new PAGFont(null);
        }
        if (!sRegisteredFontPaths.contains(fontPath)) {
            sRegisteredFontPaths.add(fontPath);
        }
        return new PAGFont(fontPath);
    }

    /** The font files registered so far, in order. */
    public static synchronized List<String> registeredFontPaths() {
        return Collections.unmodifiableList(new ArrayList<>(sRegisteredFontPaths));
    }
}
