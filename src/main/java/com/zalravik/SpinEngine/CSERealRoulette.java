/*
 * Runs the gamble as a small state machine. Gamble enters Bet; a touched cell calls Spin, which
 * picks the result and the steps to reach it. OnUpdate then turns the wheel pocket by pocket until
 * Stop settles the bet, and End fires onDisable. The winnings FloatPtr belongs to the caller and
 * is changed in place, as are the won and lost counters when given. All board geometry is computed
 * once into CELLS, which both hit testing and drawing read, so they always agree.
 */
package com.zalravik.SpinEngine;

import android.graphics.Paint;
import com.zalravik.iEngine.TRenderer;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Roulette gamble on a European wheel (0 to 36), drawn without art: a board of filled cells, the
 * wheel's number in the big font and the last numbers as a history. Gamble stakes the shared
 * winnings; a touch on a number (pays 36 times) or on red or black (pays twice; 0 is neither) spins
 * the wheel. A win multiplies the winnings and lets the player play again or exit; a loss zeroes
 * them and ends the gamble.
 */
public class CSERealRoulette extends CSEWindow
{
	/** The numbers in their order around the wheel. */
	private static final int[] WHEEL = { 0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26 };
	/**
	 * Read by IsRed with a linear scan. Numbers not listed, including 0, count as not red.
	 */
	private static final int[] RED = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 };
	/** Choices beside the numbers 0..36. */
	private static final int BET_RED = 37, BET_BLACK = 38, EXIT = 39;
	private static final int HISTORY_SIZE = 12;
	/** Board layout: the number cells' size and top left (0 stands left of them), the colour row, the exit. */
	private static final int CELL = 50, BOARD_X = 120, BOARD_Y = 270, CHOICE_Y = 430, CHOICE_H = 60;
	private static final int EXIT_X = 580, EXIT_Y = 515, EXIT_W = 140, EXIT_H = 55;
	/** Whole turns before the wheel slows onto its number, and how long a loss shows. */
	private static final int TURNS = 2, LOSS_SHOW_TIME = 1500;

	/** Left, top, width and height of each choice's cell. */
	private static final int[][] CELLS = new int[EXIT + 1][];
	static
	{
		// Runs after the constants above are set, so Cell sees their values.
		for (int choice = 0; choice <= EXIT; choice++) CELLS[choice] = Cell(choice);
	}

	private CSEFont font = null, bigFont = null;
	private SECore.CSEEvent onDisable = null, onSpinEnd = null;
	private SECore.LongPtr won = null, lost = null;
	private SECore.FloatPtr winnings = null;
	private final ArrayList<Integer> history = new ArrayList<Integer>();

	/** Waiting for a bet, spinning, showing a loss, or over. */
	private enum State { Bet, Spin, Lost, Done }
	/**
	 * Starts as Done, so touches do nothing until Gamble is called.
	 */
	private State state = State.Done;
	/** The choice staked on (-1: none this gamble), the wheel's pocket index and the steps it has left. */
	private int bet = -1, pocket = 0, stepsLeft = 0, lastNumber = 0;
	/**
	 * Milliseconds in the current state. It is reset at each pocket step and each state change.
	 */
	private long stateTime = 0;

	/** Stakes winnings, which the gamble changes in place, and waits for a bet. */
	public void Gamble(SECore.FloatPtr winnings)
	{
		this.winnings = winnings;
		bet = -1;
		state = State.Bet;
		// bet -1 removes the lit cell left over from an earlier gamble.
		Enable();
	}

	/** The number the wheel stopped on last. */
	public int GetLastNumber()
	{
		return lastNumber;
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

	/** Fires when the wheel stops, before the bet is paid. */
	public void SetOnSpinEnd(SECore.CSEEvent event)
	{
		onSpinEnd = event;
	}

	public void SetFont(CSEFont font)
	{
		this.font = font;
	}

	public void SetBigFont(CSEFont font)
	{
		bigFont = font;
	}

	/** The history: its count, then each number, oldest first. */
	public void SaveResultsToFile(DataOutputStream out) throws IOException
	{
		out.writeInt(history.size());
		for (int n : history) out.writeInt(n);
	}

	/** Reads what SaveResultsToFile wrote; false when no such block can be read. */
	public boolean LoadResultsFromFile(DataInputStream in)
	{
		try
		{
			int count = in.readInt();
			// A negative count or one above HISTORY_SIZE rejects the block before any number is
			// read.
			if (count < 0 || count > HISTORY_SIZE) return false;
			ArrayList<Integer> numbers = new ArrayList<Integer>();
			for (int i = 0; i < count; i++) numbers.add(in.readInt());
			// Every number is checked before the history is replaced, so a rejected block or a
			// read error leaves the old history intact.
			for (int n : numbers) if (n < 0 || n > 36) return false;
			history.clear();
			history.addAll(numbers);
			// With a count of 0, lastNumber keeps its value, but OnDraw shows no number while the
			// history is empty.
			if (count > 0) lastNumber = history.get(count - 1);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private static boolean IsRed(int n)
	{
		for (int r : RED) if (r == n) return true;
		return false;
	}

	/** Left, top, width and height of a choice's cell. */
	private static int[] Cell(int choice)
	{
		if (choice == 0) return new int[] { BOARD_X - CELL, BOARD_Y, CELL, 3 * CELL };
		// Numbers run in columns of three with the lowest at the bottom. 1 sits at x 120, y 370,
		// and 5 sits at x 170, y 320.
		if (choice <= 36) return new int[] { BOARD_X + (choice - 1) / 3 * CELL, BOARD_Y + (2 - (choice - 1) % 3) * CELL, CELL, CELL };
		if (choice == EXIT) return new int[] { EXIT_X, EXIT_Y, EXIT_W, EXIT_H };
		// Red covers board columns 0 to 5 and black columns 6 to 11, in one row under the numbers.
		return new int[] { BOARD_X + (choice == BET_RED ? 0 : 6 * CELL), CHOICE_Y, 6 * CELL, CHOICE_H };
	}

	@Override
	protected boolean TakesTouch(float px, float py)
	{
		// The whole window takes touches, so touches never reach what lies beneath it.
		return Contains(px, py);
	}

	/** A choice stakes the winnings and spins the wheel; the exit collects. */
	@Override
	public void OnTouchDown(float px, float py)
	{
		// Choices count only in Bet, so touches during a spin or while a loss shows are ignored.
		if (state != State.Bet || winnings == null) return;
		for (int choice = 0; choice <= EXIT; choice++)
		{
			int[] c = CELLS[choice];
			// Right and bottom edges are exclusive, so neighbouring cells never both match a
			// touch.
			if (px < c[0] || py < c[1] || px >= c[0] + c[2] || py >= c[1] + c[3]) continue;
			if (choice == EXIT) End();
			else Spin(choice);
			return;
		}
	}

	private void Spin(int choice)
	{
		bet = choice;
		int target = 0;
		// The loop below finds the drawn number's index in WHEEL. It stops inside the array only
		// for values 0 to 36.
		int number = (int)SECore.RANDOM(37);
		while (WHEEL[target] != number) target++;
		// Two full turns plus the forward distance to the target. From pocket 5 to index 2 this
		// gives 74 + (2 - 5 + 37) % 37 = 108 steps.
		stepsLeft = TURNS * WHEEL.length + (target - pocket + WHEEL.length) % WHEEL.length;
		stateTime = 0;
		state = State.Spin;
	}

	/** Steps the wheel a pocket a frame at most, slower as it nears its number; a lost stake shows for a while, then ends. */
	@Override
	protected void OnUpdate(long ms)
	{
		super.OnUpdate(ms);
		stateTime += ms;
		// The step delay is 400 / (stepsLeft + 1) ms in integer division: 3 ms with 108 steps left
		// and 200 ms for the last step, so the wheel slows near the end. At most one pocket moves
		// per update.
		if (state == State.Spin && stateTime >= 400 / (stepsLeft + 1))
		{
			stateTime = 0;
			pocket = (pocket + 1) % WHEEL.length;
			// Spin always sets at least 74 steps, so the count reaches 0 only by stepping.
			if (--stepsLeft == 0) Stop();
		}
		// After a loss, the zeroed stake stays on screen for LOSS_SHOW_TIME before the gamble
		// ends.
		if (state == State.Lost && stateTime >= LOSS_SHOW_TIME) End();
	}

	/** Pays 36 times for the number, twice for its colour; otherwise the stake is lost. */
	private void Stop()
	{
		lastNumber = WHEEL[pocket];
		history.add(lastNumber);
		while (history.size() > HISTORY_SIZE) history.remove(0);
		stateTime = 0;
		if (onSpinEnd != null) onSpinEnd.Process();
		// A number bet wins on an exact match. A colour bet loses on 0 and otherwise wins when the
		// colours match, so BET_BLACK wins when IsRed is false.
		if (bet <= 36 ? bet == lastNumber : lastNumber != 0 && (bet == BET_RED) == IsRed(lastNumber))
		{
			// A stake of 10 becomes 360 on a number hit or 20 on a colour. The state returns to
			// Bet, so the next touch stakes the whole new amount.
			winnings.value *= bet <= 36 ? 36 : 2;
			if (won != null) won.value++;
			state = State.Bet;
		}
		else
		{
			// A loss zeroes the caller's winnings in place before the loss is shown.
			winnings.value = 0;
			if (lost != null) lost.value++;
			state = State.Lost;
		}
	}

	private void End()
	{
		state = State.Done;
		if (onDisable != null) onDisable.Process();
	}

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		// Green felt fills the whole window first, and the cells are drawn over it.
		renderer.FillRect(0, 0, width, height, 1, 0, 0.35f, 0.15f);
		for (int choice = 0; choice <= EXIT; choice++)
		{
			int[] c = CELLS[choice];
			float lit = choice == bet ? 0.35f : 0, grey = choice == EXIT ? 0.4f : 0;
			boolean red = choice == BET_RED || (choice <= 36 && IsRed(choice));
			// Red cells get red 0.75, the zero gets green 0.5 and the exit grey 0.4. The staked
			// cell is brightened by 0.35 in every channel, and black cells stay black unless lit.
			renderer.FillRect(c[0] + 1, c[1] + 1, c[2] - 2, c[3] - 2, 1, (red ? 0.75f : grey) + lit, (choice == 0 ? 0.5f : grey) + lit, grey + lit);
			String word = choice <= 36 ? String.valueOf(choice) : choice == BET_RED ? "RED" : choice == BET_BLACK ? "BLACK" : "EXIT";
			Text(renderer, word, font, 24, c[0] + c[2] / 2f, c[1] + c[3] / 2f + 9);
		}
		// During a spin the box follows the passing pocket. Otherwise it shows the last result, or
		// -1 (blank) before any result exists.
		int number = state == State.Spin ? WHEEL[pocket] : history.isEmpty() ? -1 : lastNumber;
		// With -1 the box is drawn black and no number is written.
		renderer.FillRect(330, 30, 140, 140, 1, IsRed(number) ? 0.75f : 0, number == 0 ? 0.5f : 0, 0);
		if (number >= 0) Text(renderer, String.valueOf(number), bigFont, 96, 400, 135);
		for (int i = 0; i < history.size(); i++)
		{
			int n = history.get(i);
			// History chips sit in one row at y 200, oldest at the left, one board column each.
			renderer.FillRect(BOARD_X + i * CELL + 1, 200, CELL - 2, 40, 1, IsRed(n) ? 0.75f : 0, n == 0 ? 0.5f : 0, 0);
			Text(renderer, String.valueOf(n), font, 22, BOARD_X + i * CELL + CELL / 2f, 228);
		}
		if (winnings != null) Text(renderer, "STAKE " + SECore.FormatAmount(winnings.value), font, 36, BOARD_X + 3 * CELL, 555);
	}

	/** Text centred on x, with its baseline at y. */
	private void Text(TRenderer renderer, String text, CSEFont f, float size, float x, float y)
	{
		// Nothing is written when the font is unset.
		if (f != null) renderer.DrawText(text, f.typeface, size, x, y, Paint.Align.CENTER, 1, 1, 1, 1);
	}
}
