package com.gartetra.powerreviews.utils;

import androidx.compose.ui.text.font.i;
import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.n;
import androidx.compose.ui.text.font.s;
import androidx.compose.ui.text.font.x;

import com.gartetra.powerreviews.TextResIds;

public abstract class FontFamilyKt {

    public static final i fontFamily;

    static {
        // Eight entries from seven resources: fontSemiBold appears twice with different x.b values. fontMedium
        // and fontMediumItalic share x.b.f() and differ only in the s.b.a() argument. The trailing 12 marks
        // the last two arguments as defaulted; for fontMediumItalic it is 8 because the third is given.
        fontFamily = k.b(n.b(TextResIds.fontLight, x.b.c(), 0, 0, 12, (Object) null), n.b(TextResIds.fontRegular, x.b.d(), 0, 0, 12, (Object) null), n.b(TextResIds.fontMedium, x.b.f(), 0, 0, 12, (Object) null), n.b(TextResIds.fontMediumItalic, x.b.f(), s.b.a(), 0, 8, (Object) null), n.b(TextResIds.fontSemiBold, x.b.e(), 0, 0, 12, (Object) null), n.b(TextResIds.fontSemiBold, x.b.g(), 0, 0, 12, (Object) null), n.b(TextResIds.fontExtraLight, x.b.a(), 0, 0, 12, (Object) null), n.b(TextResIds.fontExtraBold, x.b.b(), 0, 0, 12, (Object) null));
    }

    public static final i getFontFamily() {
        return fontFamily;
    }
}
