/*
 * Launches the chooser exactly as Android would, from the package's launch intent. It checks the
 * model list and header text, then taps the first model and Next, and reads the device from the
 * intent that was started. The second test shows that an EXIT extra makes the screen finish during
 * setup.
 */
package com.zentaro.wlrconfiguration.common.userinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.model.Device;
import com.zentaro.wlrconfiguration.common.model.DeviceWLR510;
import com.zentaro.wlrconfiguration.common.userinterface.wizard.WizardOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceChooserActivityTest {
	@Test
	public void listsTheModelsAndNextOpensStepOneWithTheChosenDevice() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest's launcher must be this activity; otherwise the rest of the test would be
		// exercising some other screen.
		assertEquals(DeviceChooserActivity.class.getName(), launch.getComponent().getClassName());
		DeviceChooserActivity activity = Robolectric.buildActivity(DeviceChooserActivity.class, launch).setup().get();

		RadioGroup group = activity.findViewById(R.id.deviceChooserRBGroup);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			names.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		// The buttons follow the Branded_Devices order, which does not sort the names; the 760 AC
		// comes before the 750 AC.
		assertEquals(Arrays.asList("Lanrino WLR 310", "Lanrino WLR 310 AUS", "Lanrino WLR 510", "Lanrino WLR 520",
				"Lanrino WLR 760 AC", "Lanrino WLR 750 AC", "Lanrino WLR 753 AC", "Lanrino WLR 755 AC"), names);
		assertEquals("Choose the model of your repeater:",
				((TextView) activity.findViewById(R.id.literalDeviceChooser)).getText().toString());

		// Before any choice, Next is present in the action bar but disabled.
		assertFalse(ActionBarNext.of(activity).isEnabled());
		group.getChildAt(0).performClick();
		// performClick returns true only if the view has a click listener, which shows that the
		// now-enabled item accepted the tap.
		assertTrue(ActionBarNext.of(activity).performClick());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WizardOneActivity.class.getName(), next.getComponent().getClassName());
		Device device = (Device) next.getSerializableExtra(WizardOneActivity.EXTRA_DEVICE);
		// The 310 model name is served by the DeviceWLR510 class, yet the device keeps the name
		// that was chosen.
		assertTrue(device instanceof DeviceWLR510);
		assertEquals("Lanrino WLR 310", device.getName());
	}

	@Test
	public void finishesWhenStartedWithExit() {
		Intent exit = new Intent(RuntimeEnvironment.getApplication(), DeviceChooserActivity.class)
				.putExtra("EXIT", true);
		// Finishing happens inside onCreate, so the screen reports isFinishing right after setup.
		assertTrue(Robolectric.buildActivity(DeviceChooserActivity.class, exit).setup().get().isFinishing());
	}
}
