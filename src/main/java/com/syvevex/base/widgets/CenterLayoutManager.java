package com.syvevex.base.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CenterLayoutManager
    extends LinearLayoutManager {

  public CenterLayoutManager(Context context) {
    // Layout is always vertical and not reversed.
    super(context, VERTICAL, false);
  }

}
