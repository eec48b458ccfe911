// Stand-in for androidx.core's generated R (an AAR's R is made at app build time; Debian's aapt cannot pack core's res: its framework lacks android:lStar).
package androidx.core;

/** Only what ColorStateListInflaterCompat reads. alpha and lStar are attrs no resource defines. */
public final class R {
    /** View tag keys ViewCompat uses. */
    public static final class id {
        public static final int accessibility_custom_action_0 = 0x7f7e0000;
        public static final int accessibility_custom_action_1 = 0x7f7e0001;
        public static final int accessibility_custom_action_10 = 0x7f7e0002;
        public static final int accessibility_custom_action_11 = 0x7f7e0003;
        public static final int accessibility_custom_action_12 = 0x7f7e0004;
        public static final int accessibility_custom_action_13 = 0x7f7e0005;
        public static final int accessibility_custom_action_14 = 0x7f7e0006;
        public static final int accessibility_custom_action_15 = 0x7f7e0007;
        public static final int accessibility_custom_action_16 = 0x7f7e0008;
        public static final int accessibility_custom_action_17 = 0x7f7e0009;
        public static final int accessibility_custom_action_18 = 0x7f7e000a;
        public static final int accessibility_custom_action_19 = 0x7f7e000b;
        public static final int accessibility_custom_action_2 = 0x7f7e000c;
        public static final int accessibility_custom_action_20 = 0x7f7e000d;
        public static final int accessibility_custom_action_21 = 0x7f7e000e;
        public static final int accessibility_custom_action_22 = 0x7f7e000f;
        public static final int accessibility_custom_action_23 = 0x7f7e0010;
        public static final int accessibility_custom_action_24 = 0x7f7e0011;
        public static final int accessibility_custom_action_25 = 0x7f7e0012;
        public static final int accessibility_custom_action_26 = 0x7f7e0013;
        public static final int accessibility_custom_action_27 = 0x7f7e0014;
        public static final int accessibility_custom_action_28 = 0x7f7e0015;
        public static final int accessibility_custom_action_29 = 0x7f7e0016;
        public static final int accessibility_custom_action_3 = 0x7f7e0017;
        public static final int accessibility_custom_action_30 = 0x7f7e0018;
        public static final int accessibility_custom_action_31 = 0x7f7e0019;
        public static final int accessibility_custom_action_4 = 0x7f7e001a;
        public static final int accessibility_custom_action_5 = 0x7f7e001b;
        public static final int accessibility_custom_action_6 = 0x7f7e001c;
        public static final int accessibility_custom_action_7 = 0x7f7e001d;
        public static final int accessibility_custom_action_8 = 0x7f7e001e;
        public static final int accessibility_custom_action_9 = 0x7f7e001f;
        public static final int tag_accessibility_actions = 0x7f7e0020;
        public static final int tag_accessibility_heading = 0x7f7e0021;
        public static final int tag_accessibility_pane_title = 0x7f7e0022;
        public static final int tag_on_apply_window_listener = 0x7f7e0023;
        public static final int tag_on_receive_content_listener = 0x7f7e0024;
        public static final int tag_on_receive_content_mime_types = 0x7f7e0025;
        public static final int tag_screen_reader_focusable = 0x7f7e0026;
        public static final int tag_state_description = 0x7f7e0027;
        public static final int tag_unhandled_key_event_manager = 0x7f7e0028;
        public static final int tag_unhandled_key_listeners = 0x7f7e0029;
        public static final int tag_window_insets_animation_callback = 0x7f7e002a;
    }

    public static final class attr {
        public static final int alpha = 0x7f7f0000;
        public static final int lStar = 0x7f7f0001;
    }

    public static final class styleable {
        // Sorted by id, as obtainAttributes needs.
        public static final int[] ColorStateListItem = {
                android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, attr.alpha, attr.lStar};
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_lStar = 4;
    }
}
