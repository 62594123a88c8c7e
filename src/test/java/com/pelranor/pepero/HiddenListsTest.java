/*
 * Checks the two hidden question lists, where each activity asks for a password in an alert dialog
 * and only the right one keeps it open. open builds the activity, types into the dialog's text
 * field and presses OK; rows then binds every adapter row as the list would and collects its
 * answer text, failing if any row shows no emojis.
 */
package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.inirudy.momoji.app.R;
import com.pelranor.pepero.ac.BonusQuestionListActivity;
import com.pelranor.pepero.ac.QuestionListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The hidden question lists behind their password. */
public class HiddenListsTest extends GameTestBase {
	/** Opens the activity, types the password into its dialog and presses OK. */
	private static Activity open(final Class<? extends Activity> type, final String password) {
		// Cleared so getLatestAlertDialog below returns this activity's password dialog and not
		// one left by an earlier call.
		ShadowDialog.reset();
		final Activity a = Robolectric.buildActivity(type).setup().get();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the looper run what the OK press posted before the caller checks the activity.
		run(100);
		return a;
	}

	/** The answer-display text of every row, each bound as the list shows it, with its emojis. */
	private static List<String> rows(final Activity a) {
		final ListView list = ReflectionHelpers.getField(a, "lsQuestions");
		final ListAdapter adapter = list.getAdapter();
		final List<String> res = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			final View row = adapter.getView(i, null, list);
			assertTrue(((ViewGroup) row.findViewById(R.id.panelEmojis)).getChildCount() > 0);
			res.add(((TextView) row.findViewById(R.id.tAnswerDisplay)).getText().toString());
		}
		return res;
	}

	@Test public void questionList() {
		final List<String> ids = new ArrayList<>();
		for (final String row : rows(open(QuestionListActivity.class, "pepero!"))) {
			// Keeps the text before the first colon as the question id; a row with no colon would
			// make indexOf return -1 and substring throw.
			ids.add(row.substring(0, row.indexOf(':')));
		}
		assertEquals("[2000, 2001, 2002, 2003, 2004, 2100, 2101, 2102, 2103, 2104, 2200, 2201, 2202, 2203, "
				+ "40101, 40102, 40103, 40201, 40202, 40203, 40301, 40302, 40303, 50101, 50102, 50103]", ids.toString());
		// The password without its last character is refused, and so is an empty one.
		assertTrue(open(QuestionListActivity.class, "pepero").isFinishing());
		assertTrue(open(QuestionListActivity.class, "").isFinishing());
	}

	@Test public void bonusQuestionList() {
		final Activity a = open(BonusQuestionListActivity.class, "pepero!");
		assertFalse(a.isFinishing());
		assertEquals(14, rows(a).size());
		// The check is case-sensitive: a capital P is refused.
		assertTrue(open(BonusQuestionListActivity.class, "Pepero!").isFinishing());
		assertTrue(open(BonusQuestionListActivity.class, "").isFinishing());
	}
}
