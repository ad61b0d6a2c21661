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
        // Eight entries from seven resources: font5 appears twice with different x.b values. font6
        // and font3 share x.b.f() and differ only in the s.b.a() argument. The trailing 12 marks
        // the last two arguments as defaulted; for font3 it is 8 because the third is given.
        fontFamily = k.b(n.b(TextResIds.font7, x.b.c(), 0, 0, 12, (Object) null), n.b(TextResIds.font4, x.b.d(), 0, 0, 12, (Object) null), n.b(TextResIds.font6, x.b.f(), 0, 0, 12, (Object) null), n.b(TextResIds.font3, x.b.f(), s.b.a(), 0, 8, (Object) null), n.b(TextResIds.font5, x.b.e(), 0, 0, 12, (Object) null), n.b(TextResIds.font5, x.b.g(), 0, 0, 12, (Object) null), n.b(TextResIds.font2, x.b.a(), 0, 0, 12, (Object) null), n.b(TextResIds.font1, x.b.b(), 0, 0, 12, (Object) null));
    }

    public static final i getFontFamily() {
        return fontFamily;
    }
}
