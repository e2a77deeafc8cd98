/*
 * Plays one double-up round through the states Pick, Turn, Lost and Done. During Pick, a touch
 * either collects through the exit rect or records a pick and draws a random card. OnUpdate waits
 * for the turn animation and then calls Judge; after a loss it shows the card for LOSS_SHOW_TIME
 * before calling End. winnings is shared with the caller, so Judge rewrites the caller's amount in
 * place, and it increments the won and lost counters when they are set. The last HISTORY_SIZE
 * cards are kept oldest first and are saved and restored as a count followed by the suits.
 */
package com.zalravik.SpinEngine;

import android.graphics.Paint;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TRenderer;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Double-up card gamble. Gamble stakes the shared winnings; a touch on red or black, or on a suit,
 * draws a card of a random suit and turns it: the right colour doubles the winnings, the right suit
 * quadruples them, a wrong pick zeroes them and ends the gamble. After a win the player picks again
 * or touches the exit area to collect. Suits are counted hearts, diamonds, clubs, spades (the
 * history image's frame order); the first two are red.
 */
public class CSEDouble extends CSEWindow
{
	/** Cards the history area shows, one cell of the history rect's size each, left to right. */
	private static final int HISTORY_SIZE = 8;
	/** Milliseconds per turn frame, and how long a lost card shows before the gamble ends. */
	private static final int TURN_FRAME_TIME = 60;
	private static final int LOSS_SHOW_TIME = 1000;

	private CSETexture background = null;
	private final CSEImageSet[] turnImages = new CSEImageSet[4];
	private CSEImageSet historyImages = null, noHistory = null, exitImage = null;
	private TRect redRect, blackRect, exitRect, displayRect, turnRect, historyRect;
	private final TRect[] suitRects = new TRect[4];
	private TPoint colorWinPosition, suitWinPosition;
	private CSEFont font = null;
	private float fontSize = 32;
	private String wonSound, lostSound, pickSound, collectSound;
	private SECore.CSEEvent onDisable = null;
	private SECore.LongPtr won = null, lost = null;
	private SECore.FloatPtr winnings = null;
	private final ArrayList<Integer> history = new ArrayList<Integer>();

	/** Waiting for a pick, turning the card, showing a lost card, or over. */
	private enum State { Pick, Turn, Lost, Done }
	/**
	 * Starts as Done, so touches are ignored until Gamble is called.
	 */
	private State state = State.Done;
	/** The card drawn (-1: none yet this gamble), the pick's suit or colour, and the turn's time. */
	private int card = -1, pickSuit = -1;
	/**
	 * True when the pick was red or black rather than a single suit.
	 */
	private boolean pickColor = false;
	private long stateTime = 0;

	public CSEDouble()
	{
		CoverScreen();
	}

	/** Stakes winnings, which the gamble changes in place, and waits for a pick. */
	public void Gamble(SECore.FloatPtr winnings)
	{
		this.winnings = winnings;
		// A card of -1 makes OnDraw show the card lying in displayRect until a pick is made.
		card = -1;
		state = State.Pick;
		Enable();
	}

	public void SetWinTrackingVariables(SECore.LongPtr won, SECore.LongPtr lost)
	{
		this.won = won;
		this.lost = lost;
	}

	/** Fires when the gamble ends, lost or collected. */
	public void SetOnDisableEvent(SECore.CSEEvent event)
	{
		onDisable = event;
	}

	public void SetSounds(String wonSound, String lostSound, String pickSound, String collectSound)
	{
		this.wonSound = wonSound;
		this.lostSound = lostSound;
		this.pickSound = pickSound;
		this.collectSound = collectSound;
	}

	public void SetBackgroundImage(CSETexture texture)
	{
		background = texture;
	}

	public void SetTurnHeartsImage(CSETexture texture, int w, int h)
	{
		turnImages[0] = new CSEImageSet(texture, w, h);
	}

	public void SetTurnDiamondsImage(CSETexture texture, int w, int h)
	{
		turnImages[1] = new CSEImageSet(texture, w, h);
	}

	public void SetTurnClubsImage(CSETexture texture, int w, int h)
	{
		turnImages[2] = new CSEImageSet(texture, w, h);
	}

	public void SetTurnSpadesImage(CSETexture texture, int w, int h)
	{
		turnImages[3] = new CSEImageSet(texture, w, h);
	}

	/** One frame per suit, shown for each card of the history. */
	public void SetHistoryImage(CSETexture texture, int w, int h)
	{
		historyImages = new CSEImageSet(texture, w, h);
	}

	/** Shown in the history cells that hold no card yet. */
	public void SetNoHistoryImage(CSETexture texture)
	{
		noHistory = new CSEImageSet(texture, 0, 0);
	}

	/** Drawn over the exit rect, when the texture has a picture. */
	public void SetExitImage(CSETexture texture, int w, int h)
	{
		exitImage = new CSEImageSet(texture, w, h);
	}

	public void SetRedRect(TRect rect)
	{
		redRect = rect;
	}

	public void SetBlackRect(TRect rect)
	{
		blackRect = rect;
	}

	public void SetHeartsRect(TRect rect)
	{
		suitRects[0] = rect;
	}

	public void SetDiamondsRect(TRect rect)
	{
		suitRects[1] = rect;
	}

	public void SetClubsRect(TRect rect)
	{
		suitRects[2] = rect;
	}

	public void SetSpadesRect(TRect rect)
	{
		suitRects[3] = rect;
	}

	public void SetExitRect(TRect rect)
	{
		exitRect = rect;
	}

	/** Where the card lies face down before a pick. */
	public void SetDisplayRect(TRect rect)
	{
		displayRect = rect;
	}

	/** Where the drawn card turns. */
	public void SetTurnRect(TRect rect)
	{
		turnRect = rect;
	}

	/** The first history cell; the others follow to its right. */
	public void SetHistoryRect(TRect rect)
	{
		historyRect = rect;
	}

	/** Where what a right colour would pay is written. */
	public void SetColorWinPosition(TPoint point)
	{
		colorWinPosition = point;
	}

	/** Where what a right suit would pay is written. */
	public void SetSuitWinPosition(TPoint point)
	{
		suitWinPosition = point;
	}

	public void SetFont(CSEFont font, float size)
	{
		this.font = font;
		fontSize = size;
	}

	/** The history: its card count, then each card's suit, oldest first. */
	public void SaveResultsToFile(DataOutputStream out) throws IOException
	{
		out.writeInt(history.size());
		for (int suit : history) out.writeInt(suit);
	}

	/** Reads what SaveResultsToFile wrote. */
	public void LoadResultsFromFile(DataInputStream in) throws IOException
	{
		int count = in.readInt();
		// A count outside 0 to HISTORY_SIZE is rejected before history is cleared, so the stored
		// history survives a bad count.
		if (count < 0 || count > HISTORY_SIZE) throw new IOException("double-up history of " + count);
		history.clear();
		// The & 3 keeps each stored suit within 0 to 3.
		for (int i = 0; i < count; i++) history.add(in.readInt() & 3);
	}

	@Override
	protected boolean TakesTouch(float px, float py)
	{
		return Contains(px, py);
	}

	/** A colour, a suit or the exit, while a pick is awaited. */
	@Override
	public void OnTouchDown(float px, float py)
	{
		// Touches are ignored while the card turns, after a loss, after End, and before any stake
		// has been set.
		if (state != State.Pick || winnings == null) return;
		TPoint p = new TPoint((int)px, (int)py);
		// The exit is checked first, so it wins where it overlaps a pick area.
		if (exitRect != null && exitRect.Contains(p))
		{
			SESound.PlaySoundFX(collectSound);
			End();
			return;
		}
		int pick = -1;
		// Where suit rects overlap, the last matching one in suit order wins.
		for (int i = 0; i < 4; i++) if (suitRects[i] != null && suitRects[i].Contains(p)) pick = i;
		// The colour rects are checked only when no suit was hit. Red maps to suit 0 and black to
		// suit 2, so pickSuit / 2 gives the colour.
		pickColor = pick < 0;
		if (pickColor && redRect != null && redRect.Contains(p)) pick = 0;
		// Where red and black overlap, black wins.
		if (pickColor && blackRect != null && blackRect.Contains(p)) pick = 2;
		if (pick < 0) return;
		SESound.PlaySoundFX(pickSound);
		pickSuit = pick;
		// The card is drawn only after a valid pick and does not depend on it.
		card = (int)SECore.RANDOM(4);
		state = State.Turn;
		stateTime = 0;
	}

	/** Turns the card, judges it when turned, and ends a lost gamble once the card has shown. */
	@Override
	protected void OnUpdate(long ms)
	{
		super.OnUpdate(ms);
		stateTime += ms;
		// The turn lasts TURN_FRAME_TIME per frame of that suit's turn image: a 10-frame image
		// takes 600 ms, and a suit with no image takes 60 ms.
		if (state == State.Turn && stateTime >= TURN_FRAME_TIME * (long)TurnFrames())
			Judge();
		else if (state == State.Lost && stateTime >= LOSS_SHOW_TIME)
			End();
	}

	/** Pays 2x for the right colour, 4x for the right suit; a wrong pick loses the stake. */
	private void Judge()
	{
		// Every judged card enters the history, win or lose, and the oldest is dropped once there
		// are more than HISTORY_SIZE.
		history.add(card);
		while (history.size() > HISTORY_SIZE) history.remove(0);
		// For a colour pick, card / 2 is 0 for hearts and diamonds and 1 for clubs and spades.
		// Example: picking black (2) wins with clubs (2) or spades (3), since both give 1.
		boolean right = pickColor ? card / 2 == pickSuit / 2 : card == pickSuit;
		// Reset so that both the Lost wait and the next turn count from zero.
		stateTime = 0;
		if (right)
		{
			winnings.value *= pickColor ? 2 : 4;
			if (won != null) won.value++;
			SESound.PlaySoundFX(wonSound);
			// A win goes straight back to Pick, so the player can gamble the doubled amount again.
			state = State.Pick;
		}
		else
		{
			winnings.value = 0;
			if (lost != null) lost.value++;
			SESound.PlaySoundFX(lostSound);
			state = State.Lost;
		}
	}

	private void End()
	{
		state = State.Done;
		if (onDisable != null) onDisable.Process();
	}

	private int TurnFrames()
	{
		// At least 1, so a turn image with no frames still ends after one frame time.
		return card < 0 || turnImages[card] == null ? 1 : Math.max(1, turnImages[card].GetPatternCount());
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		if (background != null) renderer.DrawBitmap(background.bitmap, null, 0, 0, width, height, 1);
		// Before a pick, frame 0 of the hearts turn image is shown in displayRect. After a pick,
		// the current turn frame is shown, or the last frame once the card has turned.
		if (card < 0) DrawFrame(renderer, turnImages[0], 0, displayRect);
		else DrawFrame(renderer, turnImages[card], state == State.Turn ? (int)(stateTime / TURN_FRAME_TIME) : TurnFrames() - 1, turnRect);
		DrawFrame(renderer, exitImage, 0, exitRect);
		for (int i = 0; historyRect != null && i < HISTORY_SIZE; i++)
		{
			// Each cell is the history rect shifted right by its own width. Example: x1 100 and x2
			// 140 put cell 2 at 180 to 220.
			int w = historyRect.x2 - historyRect.x1;
			TRect cell = new TRect(historyRect.x1 + i * w, historyRect.y1, historyRect.x2 + i * w, historyRect.y2);
			if (i < history.size()) DrawFrame(renderer, historyImages, history.get(i), cell);
			else DrawFrame(renderer, noHistory, 0, cell);
		}
		if (winnings == null || font == null) return;
		float stake = winnings.value;
		// The amounts shown are what the current stake would become: twice it for a colour, four
		// times it for a suit, and the stake itself under the display rect.
		DrawAmount(renderer, stake * 2, colorWinPosition, Paint.Align.LEFT);
		DrawAmount(renderer, stake * 4, suitWinPosition, Paint.Align.LEFT);
		// Centred below displayRect with an 8-unit gap.
		if (displayRect != null) DrawAmount(renderer, stake, new TPoint((displayRect.x1 + displayRect.x2) / 2, displayRect.y2 + 8), Paint.Align.CENTER);
	}

	/** A frame kept to its proportions, centred in rect. */
	private void DrawFrame(TRenderer renderer, CSEImageSet images, int frame, TRect rect)
	{
		if (images == null || rect == null || images.texture == null || images.texture.bitmap == null) return;
		float rw = rect.x2 - rect.x1, rh = rect.y2 - rect.y1;
		// The frame is scaled by the smaller ratio so it fits. Example: a 50x70 frame in a 100x100
		// rect scales by 100/70 to about 71x100 and is centred horizontally.
		float scale = Math.min(rw / images.FrameWidth(), rh / images.FrameHeight());
		float w = images.FrameWidth() * scale, h = images.FrameHeight() * scale;
		renderer.DrawBitmap(images.texture.bitmap, images.Frame(frame), rect.x1 + (rw - w) / 2, rect.y1 + (rh - h) / 2, w, h, 1);
	}

	/** An amount with its top at the point. */
	private void DrawAmount(TRenderer renderer, float amount, TPoint at, Paint.Align align)
	{
		if (at == null) return;
		// The baseline is placed fontSize below the point, so the text's top sits near the point.
		renderer.DrawText(SECore.FormatAmount(amount), font.typeface, fontSize, at.x, at.y + fontSize, align, colorA, colorR, colorG, colorB);
	}
}
