package com.syvevex.games.android.ui.shared
