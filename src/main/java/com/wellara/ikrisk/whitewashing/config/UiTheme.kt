/*
 * Maps each of the two themes to the color and drawable resource ids that themed screens apply:
 * background, title, tip and phone text, code input, and buttons. Each constant overrides all
 * eight abstract getters, so a new theme must supply every id. Callers hand these ids to resource
 * APIs such as setBackgroundResource or getColor.
 */
package com.wellara.ikrisk.whitewashing.config

import com.wellara.ikrisk.R

enum class UiTheme {
    LIGHT {
        override fun bgColorRes() = R.color.verify_color_white
        override fun titleColorRes() = R.color.verify_color_black
        override fun tipTextColorRes() = R.color.verify_color_363c62
        override fun phoneTextColorRes() = R.color.verify_color_363c62
        override fun codeInputBgRes() = R.drawable.verify_bg_phone_code_input_light
        override fun codeInputTextRes() = R.color.verify_color_8E91AE
        override fun btnBgRes() = R.drawable.verify_selector_bg_button_light
        override fun btnTextColorRes() = R.color.verify_selector_btn_text_light
    },
    DARK {
        override fun bgColorRes() = R.color.verify_color_FF22262C
        override fun titleColorRes() = R.color.verify_color_white
        override fun tipTextColorRes() = R.color.verify_color_D9FFFFFF
        override fun phoneTextColorRes() = R.color.verify_color_D9FFFFFF
        override fun codeInputBgRes() = R.drawable.verify_bg_phone_code_input_dark
        // This is the same id that LIGHT uses, so the code input text color does not change with
        // the theme.
        override fun codeInputTextRes() = R.color.verify_color_8E91AE
        override fun btnBgRes() = R.drawable.verify_selector_bg_button_dark
        override fun btnTextColorRes() = R.color.verify_selector_btn_text_dark
    };

    abstract fun bgColorRes(): Int
    abstract fun titleColorRes(): Int
    abstract fun tipTextColorRes(): Int
    abstract fun phoneTextColorRes(): Int
    abstract fun codeInputBgRes(): Int
    abstract fun codeInputTextRes(): Int
    abstract fun btnBgRes(): Int
    abstract fun btnTextColorRes(): Int
}
