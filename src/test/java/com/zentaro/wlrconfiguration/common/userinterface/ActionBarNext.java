package com.zentaro.wlrconfiguration.common.userinterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/** Finds the Next item in a screen's action bar, as the user sees and taps it. */
public class ActionBarNext {
	public static View of(Activity activity) {
		// Runs pending main-thread work first, so a menu invalidated by the last click is rebuilt
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "Next",
				View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Only the action bar's item view counts, not other views whose text or description is
		// Next.
		found.removeIf(view -> !view.getClass().getSimpleName().equals("ActionMenuItemView"));
		// Exactly one; a missing Next or two of them fail here.
		assertEquals(1, found.size());
		return found.get(0);
	}
}
