/*
 * Lists every question of every normal level, followed by every special level. Access uses the
 * same password dialog as the bonus list, and a wrong entry finishes the activity. The adapter
 * flattens the levels into one list of items when it is constructed, marking the first item of
 * each level so that row shows a "Level N" header. Each row shows the question id with its answer
 * lines, its hint, and its emoji tiles drawn on grey.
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
import android.text.TextUtils;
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
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.Level;
import com.pelranor.pepero.gamedata.Question;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import yuku.afw.V;
import yuku.afw.widget.EasyAdapter;

public class QuestionListActivity extends Activity
{
	public static final String TAG = QuestionListActivity.class.getSimpleName();

	ListView lsQuestions;

	/**
	 * Building the adapter walks all levels and fetches each question, so this work happens only
	 * once the password is accepted.
	 */
	final void load()
	{
		lsQuestions.setAdapter(new QuestionAdapter(this));
	}

	@Override public void onCreate(final Bundle savedInstanceState)
	{
		getWindow().setFormat(PixelFormat.RGBA_8888);
		super.onCreate(savedInstanceState);

		final EditText text = new EditText(this);
		text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// As in the bonus list, the click handler runs after onCreate has assigned lsQuestions, so
		// load() finds it set.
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

	class QuestionAdapter extends EasyAdapter
	{
		final QuestionListActivity activity;

		/**
		 * Filled once by the constructor; an item's index in this list is its row position.
		 */
		List<Item> items = new ArrayList<Item>();

		QuestionAdapter(final QuestionListActivity activity)
		{
			this.activity = activity;

			final GameData gd = App.getGameData();
			// A new list is used, so addAll does not touch the list returned by listNormalLevels.
			final List<Level> levels = new ArrayList<Level>(gd.listNormalLevels());
			levels.addAll(gd.listSpecialLevels());

			// i counts positions across both lists, so with 10 normal levels the first special
			// level is headed "Level 11".
			for (int i = 0; i < levels.size(); i++) {
				final Level level = levels.get(i);
				// qids must hold at least getQuestionCount() ids, since j indexes it up to that
				// count.
				final int[] qids = gd.listQuestionIdsForLevel(level.getId(), 0);
				// A level with zero questions adds no items and so no header, yet still uses up
				// its number i.
				for (int j = 0; j < level.getQuestionCount(); j++) {
					final Item item = new Item(this);
					// Only the level's first item gets i; the rest keep -1, which bindView reads
					// as no header.
					item.levelOrderHeader = j == 0 ? i : -1;
					item.question = gd.getQuestion(qids[j]);
					items.add(item);
				}
			}
		}

		class Item
		{
			final QuestionAdapter adapter;

			Question question;
			/**
			 * -1 means no header; 0 or more is the level's index across normal and special levels.
			 */
			int levelOrderHeader = -1;

			Item(final QuestionAdapter adapter)
			{
				this.adapter = adapter;
			}
		}

		@Override
		public void bindView(final View view, final int position, final ViewGroup parent)
		{
			final TextView answerDisplay = V.get(view, R.id.tAnswerDisplay);
			final TextView tHeader = V.get(view, R.id.tHeader);
			final LinearLayout panelEmojis = V.get(view, R.id.panelEmojis);
			final TextView tClue = V.get(view, R.id.tClue);

			final Item item = items.get(position);

			// For example, id 12 with answers {"A", "B"} shows "12: A", then "B" on the next line.
			answerDisplay.setText(item.question.getId() + ": " + TextUtils.join("\n", item.question.getAnswerDisplay()));

			// Visibility is set in both cases because a recycled row may have shown a header
			// before.
			tHeader.setVisibility(item.levelOrderHeader == -1? View.GONE: View.VISIBLE);
			if (item.levelOrderHeader >= 0) {
				tHeader.setText("Level " + (item.levelOrderHeader + 1));
			}

			// Recycled rows still hold their old tiles, so these are removed first.
			panelEmojis.removeAllViews();
			tClue.setText(item.question.getHint());

			final int[] emojiIds = item.question.getEmojiIds();
			for (int emojiId : emojiIds) {
				final EmojiView emojiView = new EmojiView(this, emojiId);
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
			final QuestionAdapter adapter;
			final float density = getResources().getDisplayMetrics().density;
			/**
			 * 48 dp converted to pixels and truncated; at density 2 this is 96.
			 */
			final int side = (int) (48 * density);

			Bitmap bitmap = null;
			Rect source = new Rect(0, 0, 160, 160);
			Rect dest = new Rect(0, 0, side, side);

			EmojiView(final QuestionAdapter adapter, final int emojiId)
			{
				super(adapter.activity);
				this.adapter = adapter;

				// If the asset cannot be opened or read, the error is logged and bitmap stays
				// null, leaving an empty tile that still takes up its full size.
				try {
					final InputStream graph = adapter.activity.getAssets().open("graphics/emojis/" + emojiId + ".webp");
					final byte[] bytes = new byte[graph.available()];
					graph.read(bytes, 0, bytes.length);
					graph.close();
					Log.d(EasyAdapter.TAG, "emojiId " + emojiId + " filesize " + bytes.length);
					// The decoder fills this preallocated 160x160 bitmap, which source then covers
					// exactly.
					final Bitmap decoded = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
					WebPFactory.nativeDecodeByteArrayEx(decoded, bytes, null);
					bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
					final Canvas canvas = new Canvas(bitmap);
					// Grey is painted first, so transparent emoji pixels show grey rather than the
					// row behind.
					canvas.drawColor(0xffaaaaaa);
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
			 * The parent's specs are ignored; both dimensions come from side.
			 */
			@Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
			{
				setMeasuredDimension(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
			}
		}
	}
}
