/*
 * Primary button style whose background pair is blue #075DC6 with a lighter #B5CFEE, and whose
 * foreground pair is white twice.
 */
package com.syvevex.games.android.ui.shared;

import android.graphics.Color;

import androidx.compose.ui.graphics.ColorKt;

import okio.internal.EocdRecord;

public final class ButtonStyle$Primary$Blue extends ButtonStyle$Primary {
    public ButtonStyle$Primary$Blue() {
        super(new EocdRecord(ColorKt.Color(Color.parseColor("#075DC6")), ColorKt.Color(Color.parseColor("#B5CFEE"))), new EocdRecord(androidx.compose.ui.graphics.Color.White, androidx.compose.ui.graphics.Color.White));
    }
}
