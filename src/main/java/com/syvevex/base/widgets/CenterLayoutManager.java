package com.syvevex.base.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CenterLayoutManager
    extends LinearLayoutManager {

  public CenterLayoutManager(Context context) {
    // The context argument is ignored; layout is always vertical and not reversed.
    super(VERTICAL, false);
  }

}
