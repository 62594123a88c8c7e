/*
 * Shows every bonus question in a scrolling list, but only after the text typed into a startup
 * password dialog matches a fixed string; any other entry closes the activity. Each row shows the
 * question caption and a strip of emoji tiles, with the answer emoji on pale yellow and the rest
 * on grey. The adapter reads its question list once from the app's game data when it is created.
 * Each tile loads and composes its bitmap in its constructor, so drawing only scales a ready
 * image.
 */
package com.pelranor.pepero.ac;

import android.app.Activity;
import android.app.AlertDialog;
import android.backport.webp.WebPFactory;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.inirudy.momoji.app.R;
import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.BonusQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import yuku.afw.V;
import yuku.afw.widget.EasyAdapter;

public class BonusQuestionListActivity extends Activity
{
	public static final String TAG = BonusQuestionListActivity.class.getSimpleName();

	/**
	 * Set in onCreate, but it stays empty until the dialog's OK handler installs an adapter.
	 */
	ListView lsQuestions;

	/**
	 * Builds a new adapter, which reads the full bonus question list at that moment.
	 */
	final void load()
	{
		lsQuestions.setAdapter(new BonusQuestionAdapter(this));
	}

	@Override public void onCreate(final Bundle savedInstanceState)
	{
		// Asks for a 32-bit window surface to match the ARGB_8888 tiles.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		super.onCreate(savedInstanceState);

		final EditText text = new EditText(this);
		text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// show() returns at once and the click handler runs later on the UI thread, when
		// lsQuestions below is already assigned. Only a positive button exists, so closing the
		// dialog any other way leaves the activity open with an empty list.
		new AlertDialog.Builder(this)
				.setView(text)
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override public void onClick(DialogInterface dialog, int which)
					{
						if (text.getText().toString().equals("pepero!")) {
							load();
						} else {
							finish();
						}
					}
				})
				.show();

		lsQuestions = new ListView(this);
		lsQuestions.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(lsQuestions);
	}

	@Override protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	class BonusQuestionAdapter extends EasyAdapter
	{
		final BonusQuestionListActivity activity;
		/**
		 * Runs when the adapter is constructed, so the list is read once per load() and later data
		 * changes are not seen.
		 */
		final List<BonusQuestion> items = App.getGameData().getBonusLevelSource().listAllBonusQuestions();

		BonusQuestionAdapter(final BonusQuestionListActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void bindView(final View view, final int position, final ViewGroup parent)
		{
			final TextView tAnswerDisplay = V.get(view, R.id.tAnswerDisplay);
			final TextView tHeader = V.get(view, R.id.tHeader);
			final TextView tClue = V.get(view, R.id.tClue);
			final LinearLayout panelEmojis = V.get(view, R.id.panelEmojis);

			final BonusQuestion item = items.get(position);

			tAnswerDisplay.setText(item.getCaption());

			// The shared row layout also has a header and a clue, which bonus rows never show.
			tHeader.setVisibility(View.GONE);

			tClue.setVisibility(View.GONE);

			// Rows are recycled, so the previous question's tiles are cleared before new ones are
			// added.
			panelEmojis.removeAllViews();

			final int[] emojiIds = item.getEmojiIds();
			for (int i = 0; i < emojiIds.length; i++) {
				final int emojiId = emojiIds[i];
				// Highlighting compares ids, not positions: with ids {3, 7, 3} and answer index 0,
				// both tiles with id 3 are highlighted.
				final EmojiView emojiView = new EmojiView(this, emojiId, emojiId == emojiIds[item.getAnswerIndex()]);
				panelEmojis.addView(emojiView);
			}

		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public View newView(final int position, final ViewGroup parent)
		{
			return activity.getLayoutInflater().inflate(R.layout.item_question, parent, false);
		}

		class EmojiView extends View
		{
			final BonusQuestionAdapter adapter;
			final float density = getResources().getDisplayMetrics().density;
			/**
			 * 48 dp converted to pixels and truncated; at density 1.5 this is 72.
			 */
			final int side = (int) (48 * density);

			Bitmap bitmap = null;
			/**
			 * Covers the whole 160x160 composed bitmap, which is scaled into dest on each draw.
			 */
			Rect source = new Rect(0, 0, 160, 160);
			Rect dest = new Rect(0, 0, side, side);

			EmojiView(final BonusQuestionAdapter adapter, final int emojiId, final boolean correct)
			{
				super(adapter.activity);
				this.adapter = adapter;

				// On an IOException, such as a missing asset, the error is logged and bitmap stays
				// null, so the tile draws nothing but still takes up its space.
				try {
					final InputStream graph = adapter.activity.getAssets().open("graphics/emojis/" + emojiId + ".webp");
					final byte[] bytes = new byte[graph.available()];
					graph.read(bytes, 0, bytes.length);
					graph.close();
					Log.d(EasyAdapter.TAG, "emojiId " + emojiId + " filesize " + bytes.length);
					// The decoder fills this preallocated 160x160 bitmap, so each emoji asset is
					// expected to be that size.
					final Bitmap decoded = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
					WebPFactory.nativeDecodeByteArrayEx(decoded, bytes, null);
					bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
					final Canvas canvas = new Canvas(bitmap);
					// The background is painted first and the emoji drawn over it, so the emoji's
					// transparent pixels show the highlight colour.
					canvas.drawColor(correct ? 0xffffffaa : 0xffaaaaaa);
					canvas.drawBitmap(decoded, 0, 0, null);

				} catch (final IOException e) {
					Log.e(EasyAdapter.TAG, "e", e);
				}
			}

			@Override protected void onDraw(final Canvas canvas)
			{
				canvas.drawColor(0x0);
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, source, dest, null);
				}
			}

			/**
			 * The parent's measure specs are ignored; both dimensions come from side alone.
			 */
			@Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
			{
				setMeasuredDimension(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
			}
		}
	}
}
