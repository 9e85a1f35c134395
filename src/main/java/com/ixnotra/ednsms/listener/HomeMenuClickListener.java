package com.ixnotra.ednsms.listener;

import android.view.View;

/**
 * Implemented by the activity that hosts the home fragment; receives the tapped tile.
 */
public interface HomeMenuClickListener {

    void onHomeMenuClicked(View view);
}
