/*
 * Walks the wizard screen by screen for one model. Each screen is built from the Intent that the
 * screen before it started, captured through Robolectric's shadow, so the extras passed between
 * screens are what is tested. Background work runs for real against the local repeater from the
 * rule, and await spins the main looper while polling until a result appears. The error tests stop
 * the repeater so a request fails, and expect an alert titled with the step name whose dismissal
 * finishes the progress screen.
 */
package com.zentaro.wlrconfiguration.common.userinterface.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.StandInRepeater;
import com.zentaro.wlrconfiguration.common.model.Device;
import com.zentaro.wlrconfiguration.common.model.DeviceWLR520;
import com.zentaro.wlrconfiguration.common.model.WifiItem;
import com.zentaro.wlrconfiguration.common.userinterface.ActionBarNext;
import com.zentaro.wlrconfiguration.common.userinterface.DeviceChooserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Each screen of the wizard, started by the intent that the screen before it sends, with the
 * stand-in repeater in the repeater's place.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {
	/**
	 * This model logs in at /cgi-bin/login.cgi and posts settings to /cgi-bin/adm.cgi, the paths
	 * the tests below read back.
	 */
	private static final String MODEL = "Lanrino WLR 520";

	@Rule public StandInRepeater repeater = new StandInRepeater();

	@Test
	public void stepOneShowsTheModelAndItsWifi() {
		WizardOneActivity one = follow(chooseModel(), WizardOneActivity.class);
		assertHeaders(one);
		assertEquals("Connect your phone to the repeater", text(one, R.id.literalWizardOne_1));
		assertTrue(text(one, R.id.literalWizardOne_2).contains("connect to the network WiFi-Repeater."));
		assertDrawable(one, R.drawable.lanrino_wlr_520);

		one.findViewById(R.id.buttonWifiSettings).performClick();
		// The Wi-Fi settings button opens the system Settings action rather than one of the app's
		// screens.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(one).getNextStartedActivity().getAction());
		ActionBarNext.of(one).performClick();
		Intent progress = shadowOf(one).getNextStartedActivity();
		assertEquals(WizardOneProgressActivity.class.getName(), progress.getComponent().getClassName());
		// The Device travels as a Serializable extra, so checking its name shows it survived the
		// hop.
		assertEquals(MODEL, ((Device) progress.getSerializableExtra(WizardOneActivity.EXTRA_DEVICE)).getName());
	}

	@Test
	public void logInAndScanOpensStepTwoWithTheNetworks() {
		WizardOneProgressActivity progress = scanning();
		Intent two = awaitNextStarted(progress);
		assertEquals(WizardTwoActivity.class.getName(), two.getComponent().getClassName());
		// The scan's four networks from stubs/networks.txt arrive under the key "wifiList".
		assertEquals(4, ((List<?>) two.getSerializableExtra("wifiList")).size());
		assertEquals("admin", repeater.standIn.lastForm("/cgi-bin/login.cgi").get("username"));
		assertTrue(progress.isFinishing());
	}

	@Test
	public void logInWithoutRepeaterShowsErrorAndCloses() {
		// Stopping the server before scanning() builds the progress screen makes its login request
		// fail.
		repeater.standIn.stop();
		assertErrorCloses(scanning(), "Step 1: Connect");
	}

	@Test
	public void stepTwoPicksNetworkAndStoresTheSettingsForm() {
		WizardTwoActivity two = follow(scanning(), WizardTwoActivity.class);
		ListView list = two.findViewById(R.id.listWifis);
		// The list sorts networks by SSID, unlike the scan's file order: Home Net is index 0 in
		// the scan but position 1 here.
		String[] sorted = {"Cafe", "Home Net", "Office", "Old Lab"};
		for (int i = 0; i < sorted.length; i++) {
			assertEquals(sorted[i], ((WifiItem) list.getItemAtPosition(i)).getSsid());
		}
		assertFalse(ActionBarNext.of(two).isEnabled());

		// Cafe is an open network, so the key field is hidden and the suggested name is the SSID
		// plus "_Extd".
		shadowOf(list).performItemClick(0);
		assertEquals("Cafe_Extd", text(two, R.id.textWifiNetwork));
		assertEquals(View.GONE, two.findViewById(R.id.textWifiKey).getVisibility());
		assertTrue(ActionBarNext.of(two).isEnabled());
		((EditText) two.findViewById(R.id.textWifiNetwork)).setText("");
		assertFalse(ActionBarNext.of(two).isEnabled());

		Intent progress = pickHomeNet(two);
		assertEquals(WizardTwoProgressActivity.class.getName(), progress.getComponent().getClassName());
		String form = ((Device) progress.getSerializableExtra(WizardTwoActivity.EXTRA_DEVICE)).getWifiSetParams();
		// Spaces are sent as %20. The "&" after wlan_ssid's value ensures the value is exactly
		// Home Net and not a longer value such as Home Net_Extd.
		assertTrue(form, form.contains("wl_rep_ssid2g=Home%20Net_Extd") && form.contains("wlan_ssid=Home%20Net&")
				&& form.contains("pskValue0=secret"));
	}

	/** Real text layout, so that a long name wraps at the list's width; an empty list has no height. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void stepTwoListIsAsTallAsItsRows() {
		// The long name should wrap to more lines at the list's width, so its row is taller than
		// Cafe's. The list's height is then set to the bottom of its last row.
		ListView list = stepTwoList("CITY LIBRARY PUBLIC GUEST ACCESS", "Cafe");
		assertEquals(2, list.getChildCount());
		assertTrue(list.getChildAt(1).getHeight() > list.getChildAt(0).getHeight());
		assertEquals(list.getChildAt(1).getBottom(), list.getLayoutParams().height);
		// With no networks, the list is given a height of 0.
		assertEquals(0, stepTwoList().getLayoutParams().height);
	}

	@Test
	public void sendingTheSettingsOpensStepThree() {
		Intent three = awaitNextStarted(sending());
		assertEquals(WizardThreeActivity.class.getName(), three.getComponent().getClassName());
		Map<String, String> form = repeater.standIn.lastForm("/cgi-bin/adm.cgi");
		assertEquals("Home Net", form.get("wlan_ssid"));
		assertEquals("Home Net_Extd", form.get("wl_rep_ssid2g"));
		// The server receives the key in pskValue1, while the stored form string was checked for
		// pskValue0; the same pick produces both.
		assertEquals("secret", form.get("pskValue1"));
	}

	@Test
	public void sendingWithoutRepeaterShowsErrorAndCloses() {
		WizardTwoActivity two = follow(scanning(), WizardTwoActivity.class);
		Intent progress = pickHomeNet(two);
		// The server is stopped after step two is picked but before the sending screen is built,
		// so only the settings post fails.
		repeater.standIn.stop();
		assertErrorCloses(Robolectric.buildActivity(WizardTwoProgressActivity.class, progress).setup().get(),
				"Step 2: Network");
	}

	@Test
	public void returningWhileTheWorkRunsReportsItOnce() throws Exception {
		// The sending intent is captured while the server still runs. Stopping the server
		// afterwards makes the work of both screens below fail.
		Intent sending = pickHomeNet(follow(scanning(), WizardTwoActivity.class));
		repeater.standIn.stop();
		WizardOneActivity one = follow(chooseModel(), WizardOneActivity.class);
		ActionBarNext.of(one).performClick();
		// Each progress screen is paused and resumed while its work runs, and must still show
		// exactly one error dialog. The total dialog count therefore goes from 1 to 2.
		leaveAndReturn(WizardOneProgressActivity.class, awaitNextStarted(one));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		leaveAndReturn(WizardTwoProgressActivity.class, sending);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void stepThreeShowsDoneAndNextClosesTheApp() {
		WizardThreeActivity three = follow(sending(), WizardThreeActivity.class);
		assertHeaders(three);
		assertEquals("Your Repeater is set up", text(three, R.id.literalWizardThree_1));
		assertDrawable(three, R.drawable.wizard_done_lanrino_wlr_520);

		ActionBarNext.of(three).performClick();
		Intent chooser = shadowOf(three).getNextStartedActivity();
		assertEquals(DeviceChooserActivity.class.getName(), chooser.getComponent().getClassName());
		assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(three.isFinishing());
		// The chooser started with CLEAR_TOP carries the EXIT extra, so it finishes during setup,
		// which closes the app.
		assertTrue(Robolectric.buildActivity(DeviceChooserActivity.class, chooser).setup().get().isFinishing());
	}

	/** The launcher with MODEL chosen and its Next tapped. */
	private static Activity chooseModel() {
		DeviceChooserActivity chooser = Robolectric.buildActivity(DeviceChooserActivity.class).setup().get();
		RadioGroup group = chooser.findViewById(R.id.deviceChooserRBGroup);
		for (int i = 0; i < group.getChildCount(); i++) {
			// If no button's text matches MODEL, Next stays disabled and follow fails after its
			// roughly 10 s wait.
			if (((RadioButton) group.getChildAt(i)).getText().toString().equals(MODEL)) {
				group.getChildAt(i).performClick();
			}
		}
		ActionBarNext.of(chooser).performClick();
		return chooser;
	}

	private static WizardOneProgressActivity scanning() {
		WizardOneActivity one = follow(chooseModel(), WizardOneActivity.class);
		ActionBarNext.of(one).performClick();
		return follow(one, WizardOneProgressActivity.class);
	}

	private static Intent pickHomeNet(WizardTwoActivity two) {
		// Position 1 is Home Net in the sorted list, a WPA2 network, so the key field must be
		// visible.
		shadowOf((ListView) two.findViewById(R.id.listWifis)).performItemClick(1);
		assertEquals(View.VISIBLE, two.findViewById(R.id.textWifiKey).getVisibility());
		((EditText) two.findViewById(R.id.textWifiKey)).setText("secret");
		ActionBarNext.of(two).performClick();
		return shadowOf(two).getNextStartedActivity();
	}

	/** Step two, opened as step one opens it, with networks of these names. */
	private static ListView stepTwoList(String... ssids) {
		ArrayList<WifiItem> networks = new ArrayList<WifiItem>();
		for (String ssid : ssids) {
			WifiItem network = new WifiItem();
			network.setSsid(ssid);
			network.setEncrypt("WPA2-PSK");
			networks.add(network);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WizardTwoActivity.class)
				.putExtra(WizardTwoActivity.EXTRA_DEVICE, new DeviceWLR520())
				.putExtra(WizardTwoActivity.EXTRA_WIFILIST, networks);
		WizardTwoActivity two = Robolectric.buildActivity(WizardTwoActivity.class, intent).setup().get();
		// Idling runs work posted to the main looper during setup, such as layout, before the list
		// is measured.
		shadowOf(Looper.getMainLooper()).idle();
		return two.findViewById(R.id.listWifis);
	}

	private static WizardTwoProgressActivity sending() {
		WizardTwoActivity two = follow(scanning(), WizardTwoActivity.class);
		return Robolectric.buildActivity(WizardTwoProgressActivity.class, pickHomeNet(two)).setup().get();
	}

	/** Starts the screen, leaves it and comes back to it, then waits until its background work is done. */
	private static void leaveAndReturn(Class<? extends Activity> screen, Intent intent) throws Exception {
		// The screen is paused and resumed right after setup, while its background request may
		// still be running.
		Robolectric.buildActivity(screen, intent).setup().pause().resume();
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task finishes only
		// after any AsyncTask already queued there. Waiting on it therefore waits for the screen's
		// work, with a 10 s cap.
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(10, TimeUnit.SECONDS);
		// Idling then delivers the results that the finished work posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen that the given one opened, with the intent it sent. */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// The next screen may be started only after background work finishes, so the test waits
		// rather than reading once.
		Intent intent = awaitNextStarted(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent awaitNextStarted(Activity activity) {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	private static void assertErrorCloses(Activity progress, String title) {
		// The dialog appears only after the failed request returns, so the test polls for it.
		AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		// The expected message is the raw Error string with BRANDED_DEVICE_LOW replaced by
		// "repeater". Errors maps a ConnectException, which a stopped server causes by refusing
		// the connection, to R.string.Error.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Error).replace("BRANDED_DEVICE_LOW", "repeater"),
				shadowOf(dialog).getMessage().toString());
		// The progress screen stays open while the dialog is shown. It finishes only after the
		// dismissal and the callbacks it posts have run.
		assertFalse(progress.isFinishing());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progress.isFinishing());
	}

	/** Runs the main looper until the background work of a screen has given a result. */
	private static <T> T await(Supplier<T> result) {
		// 400 rounds with a 25 ms sleep give the roughly 10 s named in the failure message. Each
		// round idles the main looper before polling, so posted results can arrive.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = result.get();
			if (value != null) {
				return value;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no result within 10 s");
	}

	private static void assertHeaders(Activity screen) {
		assertEquals("1. Connect", text(screen, R.id.literalWizardHeaderStepOne));
		assertEquals("2. Network", text(screen, R.id.literalWizardHeaderStepTwo));
		assertEquals("3. Done", text(screen, R.id.literalWizardHeaderStepThree));
	}

	private static void assertDrawable(Activity screen, int drawable) {
		ImageView image = screen.findViewById(R.id.imageWizardMiddle);
		// Compares the resource id the drawable was created from, not its pixels.
		assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
