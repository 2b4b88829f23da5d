/*
 * Adds a swipe-to-go-back gesture to the app's base activity by delegating to
 * SwipeBackActivityHelper. The helper is created in onCreate and completed in onPostCreate.
 * findViewById, getSwipeBackLayout and the gesture methods use the helper, so they must not run
 * before onCreate. Subclasses also show an up arrow in the action bar in place of the home icon.
 */
package com.norrilia.neihan.activity.base;

import android.os.Bundle;
import android.view.View;

import com.norrilia.neihan.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public abstract class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
  private SwipeBackActivityHelper swipeBackHelper;
  @Override public View findViewById(int id) {
    View v = super.findViewById(id);
    // When the activity's own content lacks the id, the lookup falls back to the views held by the
    // helper.
    if (v == null) {
      v = swipeBackHelper.findViewById(id);
    }
    return v;
  }

  @Override public SwipeBackLayout getSwipeBackLayout() {
    return swipeBackHelper.getSwipeBackLayout();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    swipeBackHelper = new SwipeBackActivityHelper(this);
    swipeBackHelper.onActivityCreate();
    // Relies on BaseActivity.onCreate having set actionBar before these calls.
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setIcon(R.drawable.abc_ic_ab_back_holo_light);
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    swipeBackHelper.onPostCreate();
  }

  @Override public void scrollToFinishActivity() {
    getSwipeBackLayout().scrollToFinishActivity();
  }

  @Override public void setSwipeBackEnable(boolean bool) {
    getSwipeBackLayout().setEnableGesture(bool);
  }

}
