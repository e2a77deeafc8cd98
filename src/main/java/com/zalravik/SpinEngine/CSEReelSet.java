/*
 * Keeps per-reel strips of symbol IDs plus a top index per reel that maps visible rows onto strip
 * positions, and moves each reel through IDLE, TURNING and BOUNCING in OnUpdate. Turning grows
 * scrolled up to target; Land then moves top by target and starts the bounce, and EndReel returns
 * the reel to IDLE. Once every reel of a spin is idle, CheckSpinEnd judges the paylines and
 * scatters and then fires onSpinEnd. Resize reallocates all per-reel arrays and empties strips and
 * animations, so set the grid size before filling strips. Item animations are stored by strip
 * position, so they travel with their item.
 */
package com.zalravik.SpinEngine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.zalravik.iEngine.TRenderer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * The slot-machine reels. Symbols are numbered in AddSymbol order. Each reel is a strip of
 * GetReelHeight() items; row j of a reel is the item j places below its top visible row, and
 * rows below GetVisibleSymbols() are hidden. Spin(reel, n) scrolls a reel n items over time, so
 * the item at row n lands on the top row; the reels fire OnReelLand, OnReelSpinEnd after the
 * bounce, and OnSpinEnd once the paylines and scatters of the landed grid are judged.
 */
public class CSEReelSet extends CSEWindow
{
	/** Items a turning reel scrolls per millisecond. */
	private static final float SPIN_SPEED = 0.025f;
	/** Animation speed, in frames per frame, of symbols added without one. */
	private static final float ANIMATION_SPEED = 0.25f;
	/** One flash of a payline animation, in ms. */
	private static final long FLASH_TIME = 1000;
	/** Dims the cells that are not highlighted. */
	private static final float DIM_ALPHA = 0.6f;
	/**
	 * Values held per reel in phase.
	 */
	private static final int IDLE = 0, TURNING = 1, BOUNCING = 2;

	public enum PaylineOrder
	{
		Payline_LeftToRight, Payline_BothWays;
	}

	/** What a payline paid on the last spin. */
	public static class PaylineInfo
	{
		/**
		 * Reset and filled by Judge at spin end. Both directions of a both-ways line add into it.
		 */
		public float PayAmount;
	}

	private static class Symbol
	{
		CSETexture texture;
		/** The texture part of frame 0; further frames follow it to the right. */
		Rect bounds = new Rect();
		/**
		 * frames counts the frames laid out to the right. maxShows is the default limit per strip.
		 * plays is how many passes an item animation makes before it ends.
		 */
		int frames = 1, maxShows, plays = 1;
		/** Per-reel limits that override maxShows. */
		final HashMap<Integer, Integer> reelMaxShows = new HashMap<Integer, Integer>();
		SECore.CSESymbolEvent payEvent, featureEvent;
		boolean scatter, wild;
		SECore.CSEAnimationEvent animationEvent;
		/**
		 * Frames an item animation advances per game frame.
		 */
		float animationSpeed;
		/** The scatter pay of the last spin. */
		float payInfo;
	}

	private static class Payline
	{
		PaylineOrder order;
		/**
		 * Cells are 1-based and numbered row by row. won[k] marks the cells of the paying run,
		 * which the flasher draws over.
		 */
		int[] cells;
		boolean[] won;
		final PaylineInfo info = new PaylineInfo();
	}

	private static class ItemAnimation
	{
		float frame;
		/**
		 * running turns false when a finite animation ends. The item then holds its last frame
		 * until DeleteAllPermanentSymbols removes the animation.
		 */
		boolean running = true, loop;
		int playsLeft;
	}

	private final ArrayList<Symbol> symbols = new ArrayList<Symbol>();
	private final ArrayList<Payline> paylines = new ArrayList<Payline>();
	private int reelCount, visibleSymbols, reelHeight;
	/** strips[reel][position]: symbol IDs; top[reel] is the position on the top row. */
	private int[][] strips = new int[0][0];
	/**
	 * target is the number of items to scroll in the current turn, compared against scrolled.
	 * phase holds IDLE, TURNING or BOUNCING.
	 */
	private int[] top = new int[0], target = new int[0], phase = new int[0];
	/**
	 * scrolled counts the items moved in this turn. bounceLeft is the ms left in the bounce.
	 */
	private float[] scrolled = new float[0], bounceLeft = new float[0];
	private ItemAnimation[][] animations = new ItemAnimation[0][0];
	/**
	 * Set by Spin and cleared by CheckSpinEnd or Resize, so judging runs once per spin and never
	 * without one.
	 */
	private boolean spinActive = false;
	/**
	 * Bounce length in ms. SetBouncebackSpeed replaces it with 300 / speed.
	 */
	private float bounceTime = 300;
	/** Highlighting dims every cell but the lit ones. */
	private boolean highlighting = false;
	private boolean[][] lit = new boolean[0][0];
	/** Animated paylines and the ms each has run. */
	private final HashMap<Integer, Long> flashing = new HashMap<Integer, Long>();
	private CSETexture flasher;
	private Rect flasherBounds;
	/** The texture part DrawItem draws, kept from item to item. */
	private final Rect source = new Rect();
	private SECore.CSEEvent onSpinEnd, paylineUpdater;
	private SECore.CSEReelEvent onReelLand, onReelSpinEnd;

	public CSEReelSet() {}

	public void AddSymbol(CSETexture texture, int w, int h, int maxShows, SECore.CSESymbolEvent payEvent)
	{
		AddSymbol(texture, w, h, maxShows, payEvent, null, false);
	}

	public void AddSymbol(CSETexture texture, int w, int h, int maxShows, SECore.CSESymbolEvent payEvent, SECore.CSESymbolEvent featureEvent, boolean scatter)
	{
		AddSymbol(texture, w, h, maxShows, payEvent, featureEvent, scatter, false, 1, null, ANIMATION_SPEED);
	}

	/**
	 * Adds a symbol: frames of w x h from the texture's top left (w 0: SetSymbolBounds picks its
	 * part), shown at most maxShows times on a strip. Its animation plays `plays` times at speed
	 * frames per frame, then fires animationEvent with (reel, row).
	 */
	public void AddSymbol(CSETexture texture, int w, int h, int maxShows, SECore.CSESymbolEvent payEvent, SECore.CSESymbolEvent featureEvent,
		boolean scatter, boolean wild, int plays, SECore.CSEAnimationEvent animationEvent, float speed)
	{
		Symbol symbol = new Symbol();
		symbol.plays = plays;
		symbol.animationEvent = animationEvent;
		symbol.animationSpeed = speed;
		symbols.add(symbol);
		// Symbol IDs are list positions, so the new symbol's ID is the last index.
		SetSymbol(symbols.size() - 1, texture, w, h, maxShows, payEvent, featureEvent, scatter, wild);
	}

	/** Replaces symbol i's texture, limit and pay event; w and h 0 keep its texture part. */
	public void SetSymbol(int i, CSETexture texture, int w, int h, int maxShows, SECore.CSESymbolEvent payEvent)
	{
		Symbol symbol = symbols.get(i);
		SetSymbol(i, texture, w, h, maxShows, payEvent, symbol.featureEvent, symbol.scatter, symbol.wild);
	}

	public void SetSymbol(int i, CSETexture texture, int w, int h, int maxShows, SECore.CSESymbolEvent payEvent, SECore.CSESymbolEvent featureEvent,
		boolean scatter, boolean wild)
	{
		Symbol symbol = symbols.get(i);
		symbol.texture = texture;
		// A w or h of 0 leaves bounds and frames as they were. A new symbol's bounds stay empty
		// until SetSymbolBounds sets them.
		if (w > 0 && h > 0)
		{
			symbol.bounds = new Rect(0, 0, w, h);
			// Frames are counted across the whole texture width from x 0: a 512 px texture with w
			// 128 gives 4 frames, and never fewer than 1.
			symbol.frames = Math.max(1, texture.Width() / w);
		}
		symbol.maxShows = maxShows;
		symbol.payEvent = payEvent;
		symbol.featureEvent = featureEvent;
		symbol.scatter = scatter;
		symbol.wild = wild;
	}

	/** Symbol i shows the texture part x, y, w, h; w 0 keeps the width it had. */
	public void SetSymbolBounds(int i, int x, int y, int w, int h)
	{
		Symbol symbol = symbols.get(i);
		if (w == 0) w = symbol.bounds.width();
		symbol.bounds = new Rect(x, y, x + w, y + h);
	}

	public void RemoveSymbol(int i)
	{
		// Later symbols shift down one ID while the strips keep their old numbers. DrawItem skips
		// any ID at or past the symbol count.
		symbols.remove(i);
	}

	public int GetSymbolCount()
	{
		return symbols.size();
	}

	/** Caps how often symbol shows on each strip. */
	public void SetSymbolMaxShows(int symbol, int max)
	{
		symbols.get(symbol).maxShows = max;
		// Clearing the per-reel caps makes the new limit apply on every reel.
		symbols.get(symbol).reelMaxShows.clear();
	}

	/** Caps how often symbol shows on the strip of one reel. */
	public void SetSymbolMaxShows(int symbol, int reel, int max)
	{
		symbols.get(symbol).reelMaxShows.put(reel, max);
	}

	private int MaxShows(int symbol, int reel)
	{
		Integer max = symbols.get(symbol).reelMaxShows.get(reel);
		// A per-reel cap, when one exists, takes precedence over the symbol's default.
		return max != null ? max : symbols.get(symbol).maxShows;
	}

	// Grid

	/** Sets the number of reels and runs the payline updater. */
	public void SetReelCount(int count)
	{
		reelCount = count;
		// Resize empties the strips, animations and highlights and clears the spin flag.
		Resize();
		// Paylines are rebuilt because cell numbers depend on the reel count.
		UpdatePaylines();
	}

	public int GetReelCount()
	{
		return reelCount;
	}

	/** Sets the number of visible rows and runs the payline updater. */
	public void SetVisibleSymbols(int count)
	{
		visibleSymbols = count;
		Resize();
		UpdatePaylines();
	}

	public int GetVisibleSymbols()
	{
		return visibleSymbols;
	}

	/** Sets the number of items on each reel's strip. */
	public void SetReelHeight(int height)
	{
		reelHeight = height;
		// Strip length does not affect cell numbers, so the payline updater is not run here.
		Resize();
	}

	public int GetReelHeight()
	{
		return reelHeight;
	}

	private void Resize()
	{
		strips = new int[reelCount][reelHeight];
		animations = new ItemAnimation[reelCount][reelHeight];
		// Highlights cover only the visible rows.
		lit = new boolean[reelCount][visibleSymbols];
		top = new int[reelCount];
		target = new int[reelCount];
		phase = new int[reelCount];
		scrolled = new float[reelCount];
		bounceLeft = new float[reelCount];
		spinActive = false;
	}

	private int Wrap(int position)
	{
		// The double modulo also maps negatives: with height 20, -1 gives 19 and 23 gives 3. A
		// reelHeight above 0 is required.
		return (position % reelHeight + reelHeight) % reelHeight;
	}

	/** The strip position of row j of reel. */
	private int Position(int reel, int j)
	{
		return Wrap(top[reel] + j);
	}

	/** The symbol at row j of reel. */
	public int GetSymbolID(int reel, int j)
	{
		return strips[reel][Position(reel, j)];
	}

	/** Puts symbol at row j of reel. */
	public void SetReelItem(int reel, int j, int symbol)
	{
		int p = Position(reel, j);
		strips[reel][p] = symbol;
		// Writing an item clears any animation at that strip position.
		animations[reel][p] = null;
	}

	/** Fills every strip at random, each symbol at most its limit times on a strip. */
	public void RandomizeReels()
	{
		for (int i = 0; i < reelCount; i++) Fill(i, 0);
	}

	/** Fills the hidden part of every strip, keeping the visible rows. */
	public void RandomizeReelsBack()
	{
		for (int i = 0; i < reelCount; i++) Fill(i, visibleSymbols);
	}

	/** Fills rows from..height-1 of reel from a bag holding each symbol its limit times, shuffled by the engine's draws. */
	private void Fill(int reel, int from)
	{
		ArrayList<Integer> bag = new ArrayList<Integer>();
		for (int s = 0; s < symbols.size(); s++)
			for (int k = MaxShows(s, reel); k > 0; k--) bag.add(s);
		// The cast selects remove(Object), so one copy of each visible symbol is taken out of the
		// bag rather than an index. The visible items thereby use up part of their symbol's limit,
		// and a symbol with no copies left is simply not found.
		for (int j = 0; j < from; j++) bag.remove((Integer)GetSymbolID(reel, j));
		// An empty bag leaves the rows as they were.
		if (bag.isEmpty()) return;
		// A Fisher-Yates shuffle driven by the engine's random draws, from the last slot down to
		// 1.
		for (int k = bag.size() - 1; k > 0; k--) Collections.swap(bag, k, (int)SECore.RANDOM(k + 1));
		// When the strip has more rows than the bag holds, the shuffled bag repeats from its
		// start. A bag of 15 on 20 rows puts its items 0 to 4 again in rows 15 to 19.
		for (int j = from; j < reelHeight; j++) SetReelItem(reel, j, bag.get((j - from) % bag.size()));
	}

	// Spinning

	/** Scrolls reel n items, so the item at row n lands on the top row; a turning reel goes n further. */
	public void Spin(int reel, int n)
	{
		// Only a reel that is not already turning starts a fresh count. Calling Spin again
		// mid-turn adds to the target, so 10 then 5 lands 15 items on.
		if (phase[reel] != TURNING)
		{
			phase[reel] = TURNING;
			scrolled[reel] = 0;
			target[reel] = 0;
		}
		target[reel] += n;
		// Marks a spin so CheckSpinEnd judges the grid once all reels are idle.
		spinActive = true;
	}

	/** True until the last reel has landed and bounced. */
	public boolean Running()
	{
		for (int i = 0; i < reelCount; i++)
			if (phase[i] != IDLE) return true;
		return false;
	}

	/** Lands every reel at once, left to right, with all the events. */
	public void Stop()
	{
		for (int i = 0; i < reelCount; i++)
		{
			// Land and EndReel run back to back, so each reel fires its land and spin-end events
			// before the next reel does.
			if (phase[i] == TURNING) Land(i);
			if (phase[i] == BOUNCING) EndReel(i);
		}
		// Judging and onSpinEnd happen only if a Spin came before this Stop.
		CheckSpinEnd();
	}

	/** Ends the spin at once, as Stop does. */
	public void Terminate()
	{
		Stop();
	}

	private void Land(int reel)
	{
		// top moves by the full target, whatever scrolled overshot: top 3 plus target 42 on a
		// 20-item strip gives 5.
		top[reel] = Position(reel, target[reel]);
		phase[reel] = BOUNCING;
		bounceLeft[reel] = bounceTime;
		if (onReelLand != null) onReelLand.Process(reel);
	}

	private void EndReel(int reel)
	{
		phase[reel] = IDLE;
		if (onReelSpinEnd != null) onReelSpinEnd.Process(reel);
	}

	/** After the last reel: judges the grid, then fires OnSpinEnd. */
	private void CheckSpinEnd()
	{
		if (!spinActive || Running()) return;
		spinActive = false;
		for (Payline line : paylines) Judge(line);
		PayScatters();
		if (onSpinEnd != null) onSpinEnd.Process();
	}

	public void SetOnReelLand(SECore.CSEReelEvent event)
	{
		onReelLand = event;
	}

	public void SetOnReelSpinEnd(SECore.CSEReelEvent event)
	{
		onReelSpinEnd = event;
	}

	public void SetOnSpinEnd(SECore.CSEEvent event)
	{
		onSpinEnd = event;
	}

	/** The landed reel dips and comes back in 300 / speed ms. */
	public void SetBouncebackSpeed(float speed)
	{
		bounceTime = 300 / speed;
	}

	@Override
	protected void OnUpdate(long ms)
	{
		super.OnUpdate(ms);
		for (int i = 0; i < reelCount; i++)
		{
			// The add sits inside the condition, so only a turning reel scrolls. At 25 items a
			// second, a target of 30 lands after 1200 ms.
			if (phase[i] == TURNING && (scrolled[i] += SPIN_SPEED * ms) >= target[i]) Land(i);
			else if (phase[i] == BOUNCING && (bounceLeft[i] -= ms) <= 0) EndReel(i);
		}
		// Runs every update but acts only once the last reel of a spin is idle.
		CheckSpinEnd();
		// Putting new values for keys that already exist does not change the map's structure, so
		// it is allowed while iterating its key set.
		for (Integer line : flashing.keySet()) flashing.put(line, flashing.get(line) + ms);
		for (int i = 0; i < reelCount; i++)
			for (int p = 0; p < reelHeight; p++) Animate(i, p, ms);
	}

	// Paylines

	/** The updater builds the paylines of the grid; it runs whenever the grid is set. */
	public void SetPaylineUpdater(SECore.CSEEvent updater)
	{
		paylineUpdater = updater;
	}

	private void UpdatePaylines()
	{
		paylines.clear();
		// Flash keys are payline indexes, so they are dropped together with the old lines.
		flashing.clear();
		if (paylineUpdater != null) paylineUpdater.Process();
	}

	/** Adds a payline through count cells, numbered from 1 row by row (5 x 3: 1-5 is the top row), one per reel. */
	public void AddPayline(PaylineOrder order, int count, int... cells)
	{
		Payline line = new Payline();
		line.order = order;
		// Only the first count cells passed are kept.
		line.cells = Arrays.copyOf(cells, count);
		line.won = new boolean[count];
		paylines.add(line);
	}

	public int GetPaylineCount()
	{
		return paylines.size();
	}

	public PaylineInfo GetPaylineInfo(int line)
	{
		return paylines.get(line).info;
	}

	/** The scatter pay of symbol on the last spin. */
	public float GetSymbolPayInfo(int symbol)
	{
		return symbols.get(symbol).payInfo;
	}

	private int CellReel(int cell)
	{
		// On 5 reels, cell 7 is reel 1, row 1 (both 0-based).
		return (cell - 1) % reelCount;
	}

	private int CellRow(int cell)
	{
		return (cell - 1) / reelCount;
	}

	private boolean IsWild(int symbol)
	{
		return symbols.get(symbol).wild;
	}

	/** Pays the line's run from reel 0, and for a both-ways line also the run from the last reel. */
	private void Judge(Payline line)
	{
		line.info.PayAmount = 0;
		// won is cleared on every judge, so the flasher shows only this spin's cells.
		Arrays.fill(line.won, false);
		Run(line, false);
		if (line.order == PaylineOrder.Payline_BothWays) Run(line, true);
	}

	/**
	 * The run of one symbol from the line's first cell (its last when reverse), a wild standing
	 * for any other; the leading wilds pay on their own when that pays more. A run over the whole
	 * line pays once.
	 */
	private void Run(Payline line, boolean reverse)
	{
		int n = line.cells.length;
		int[] ids = new int[n];
		for (int k = 0; k < n; k++)
		{
			int cell = line.cells[reverse ? n - 1 - k : k];
			ids[k] = GetSymbolID(CellReel(cell), CellRow(cell));
		}
		int symbol = -1;
		// The line's symbol is its first non-wild, or -1 when every cell is wild.
		for (int k = 0; k < n && symbol < 0; k++)
			if (!IsWild(ids[k])) symbol = ids[k];
		int run = 0, wilds = 0;
		while (run < n && (ids[run] == symbol || IsWild(ids[run]))) run++;
		while (wilds < n && IsWild(ids[wilds])) wilds++;
		// With W W A A B, symbol is A, run is 4 and wilds is 2. A's pay for 4 is compared with W's
		// pay for 2, and the larger is kept along with its run length.
		float pay = symbol < 0 ? 0 : LinePay(symbol, run), wildPay = wilds > 0 ? LinePay(ids[0], wilds) : 0;
		if (wildPay > pay)
		{
			pay = wildPay;
			run = wilds;
		}
		// A reverse run covering the whole line was already paid by the forward pass, so it is
		// skipped. A run that pays nothing marks no cells.
		if (pay <= 0 || (reverse && run == n)) return;
		line.info.PayAmount += pay;
		// Marks the run's cells from the side it was counted from.
		for (int k = 0; k < run; k++) line.won[reverse ? n - 1 - k : k] = true;
	}

	/** What symbol's pay event gives for a run of count on a line; scatters pay only by count. */
	private float LinePay(int symbol, int count)
	{
		// Scatters pay 0 on lines, so a line of scatters is paid only by PayScatters.
		return symbols.get(symbol).scatter ? 0 : Pay(symbol, count);
	}

	/** The winnings symbol's pay event gives for count, or 0 where it does not pay. */
	float Pay(int symbol, int count)
	{
		SECore.CSESymbolEvent event = symbols.get(symbol).payEvent;
		SECore.FloatPtr winnings = new SECore.FloatPtr(0);
		// The event reports its amount through a new FloatPtr. A false return or a missing event
		// counts as 0. CSEPaytable also calls this on every draw.
		return event != null && event.Process(count, winnings) ? winnings.value : 0;
	}

	/** Each scatter pays on its visible count anywhere, and its feature event gets that count. */
	private void PayScatters()
	{
		for (int s = 0; s < symbols.size(); s++)
		{
			Symbol symbol = symbols.get(s);
			symbol.payInfo = 0;
			if (!symbol.scatter) continue;
			int count = 0;
			for (int i = 0; i < reelCount; i++)
				for (int j = 0; j < visibleSymbols; j++)
					if (GetSymbolID(i, j) == s) count++;
			if (count == 0) continue;
			symbol.payInfo = Pay(s, count);
			// The feature event gets the count with a throwaway FloatPtr, and its result is not
			// read.
			if (symbol.featureEvent != null) symbol.featureEvent.Process(count, new SECore.FloatPtr(0));
		}
	}

	// Highlights and payline animations

	/** Every cell shows at full light. */
	public void FullHighlight()
	{
		highlighting = false;
	}

	/** Every cell is dimmed until some are highlighted. */
	public void NoHighlights()
	{
		highlighting = true;
		// Clears every lit cell while switching dimming on.
		for (boolean[] reel : lit) Arrays.fill(reel, false);
	}

	/** Lights the cells of a payline, dimming the others. */
	public void HighlightPayline(int line)
	{
		for (int cell : paylines.get(line).cells) HighlightSymbol(CellReel(cell), CellRow(cell));
	}

	/** Lights the cell at row j of reel, dimming the others. */
	public void HighlightSymbol(int reel, int j)
	{
		// The first highlight after FullHighlight clears earlier lit cells; later ones add to
		// them.
		if (!highlighting) NoHighlights();
		lit[reel][j] = true;
	}

	/** The flasher texture part x, y, w, h (w 0: the whole texture) flashes over winning cells. */
	public void SetFlasher(CSETexture texture, int x, int y, int w, int h)
	{
		flasher = texture;
		// With w 0 the whole texture is used, which needs a texture to be passed.
		flasherBounds = w > 0 ? new Rect(x, y, x + w, y + h) : new Rect(0, 0, texture.Width(), texture.Height());
	}

	/** Flashes the flasher over the winning cells of a payline until it is stopped. */
	public void AnimatePayline(int line)
	{
		// Calling this for a line that is already flashing restarts its time at 0.
		flashing.put(line, 0L);
	}

	/** True once the payline's animation has flashed at least once (or is not running). */
	public boolean PaylineAnimationCompleted(int line)
	{
		Long time = flashing.get(line);
		// The time keeps growing past FLASH_TIME, and OnDraw repeats the flash every FLASH_TIME
		// ms.
		return time == null || time >= FLASH_TIME;
	}

	public void StopPaylineAnimation(int line)
	{
		flashing.remove(line);
	}

	/** Removes every payline animation. */
	public void DeleteAllOverlays()
	{
		flashing.clear();
	}

	// Item animations

	/** Starts (on) or removes the animation of the item at row j of reel; it plays its symbol's count of times. */
	public void SetReelItemAnimation(int reel, int j, boolean on)
	{
		SetReelItemAnimation(reel, j, on, false);
	}

	/** As above; loop plays it until it is stopped. */
	public void SetReelItemAnimation(int reel, int j, boolean on, boolean loop)
	{
		int p = Position(reel, j);
		animations[reel][p] = null;
		if (!on) return;
		ItemAnimation animation = new ItemAnimation();
		animation.loop = loop;
		// The play count comes from the symbol at that position when the animation starts.
		animation.playsLeft = symbols.get(strips[reel][p]).plays;
		animations[reel][p] = animation;
	}

	public void SetAnimationLoop(int reel, int j, boolean loop)
	{
		ItemAnimation animation = animations[reel][Position(reel, j)];
		if (animation != null) animation.loop = loop;
	}

	/** The frame the item at row j of reel shows (0 when it has no animation). */
	public float GetItemAnimationFrame(int reel, int j)
	{
		ItemAnimation animation = animations[reel][Position(reel, j)];
		return animation == null ? 0 : animation.frame;
	}

	/** Removes the running item animations, without their events. */
	public void TerminateAnimations()
	{
		for (ItemAnimation[] reel : animations)
			for (int p = 0; p < reel.length; p++)
				if (reel[p] != null && reel[p].running) reel[p] = null;
	}

	/** Removes the finished item animations, whose items keep their last frame until then. */
	public void DeleteAllPermanentSymbols()
	{
		for (ItemAnimation[] reel : animations)
			for (int p = 0; p < reel.length; p++)
				if (reel[p] != null && !reel[p].running) reel[p] = null;
	}

	/** Advances the animation at strip position p of reel; at its end it fires the symbol's event. */
	private void Animate(int reel, int p, long ms)
	{
		ItemAnimation animation = animations[reel][p];
		if (animation == null || !animation.running) return;
		Symbol symbol = symbols.get(strips[reel][p]);
		// At speed 0.25, a tick of FRAME_DELAY ms advances a quarter frame.
		animation.frame += symbol.animationSpeed * ms / SECore.FRAME_DELAY;
		if (animation.frame < symbol.frames) return;
		// A looping animation wraps forever. Otherwise playsLeft counts down each pass, so plays 2
		// wraps once and stops at the end of the second pass.
		if (animation.loop || --animation.playsLeft > 0)
		{
			// The remainder keeps the overshoot: 4.3 in a 4-frame symbol becomes 0.3.
			animation.frame %= symbol.frames;
			return;
		}
		animation.frame = symbol.frames - 1;
		animation.running = false;
		// The row is recovered relative to the reel's current top, so an item that has scrolled
		// away reports a row past the visible ones.
		if (symbol.animationEvent != null) symbol.animationEvent.Process(reel, Wrap(p - top[reel]));
	}

	// Display settings that a flat 2D stand-in has no use for

	/** Reel bending: the stand-in draws flat reels. */
	public void SetMaxBend(float bend) {}

	/** Shrinking of the items at the reel ends: the stand-in draws them all at full size. */
	public void SetMinSize(float size) {}

	/** Mesh detail of the reels: none in the stand-in. */
	public void SetSymbolDetail(int detail) {}

	/** The border around the reels: none in the stand-in. */
	public void SetBorderSize() {}

	/** A mask over the reels: none in the stand-in. */
	public void SetReelMask(CSETexture mask) {}

	/** The separator between reels: the stand-in draws the reels side by side. */
	public void SetReelSeparatorSize(float size) {}

	// Drawing

	@Override
	protected void OnDraw(TRenderer renderer)
	{
		super.OnDraw(renderer);
		if (reelCount == 0 || visibleSymbols == 0 || reelHeight == 0) return;
		// Cells divide the window evenly among the reels and visible rows.
		float cw = width / reelCount, ch = height / visibleSymbols;
		for (int i = 0; i < reelCount; i++)
		{
			// A turning reel is offset by the items it has scrolled. A bouncing reel shifts down
			// along a half sine, 0 at the bounce's start and end and 0.2 of a cell at its middle.
			float shift = phase[i] == TURNING ? scrolled[i] : phase[i] == BOUNCING ? -0.2f * (float)Math.sin(Math.PI * bounceLeft[i] / bounceTime) : 0;
			// first is the strip offset of the item at least partly at the top. j runs one past
			// the visible count so the partly shown bottom item is drawn too; at shift 2.4, item 2
			// is drawn at y = -0.4 cells.
			int first = (int)Math.floor(shift);
			for (int j = 0; j <= visibleSymbols; j++)
				DrawItem(renderer, i, Position(i, first + j), i * cw, (first + j - shift) * ch, cw, ch);
		}
		for (int i = 0; highlighting && i < reelCount; i++)
			for (int j = 0; j < visibleSymbols; j++)
				if (!lit[i][j]) renderer.FillRect(i * cw, j * ch, cw, ch, DIM_ALPHA, 0, 0, 0);
		if (flasher == null || flasher.bitmap == null) return;
		for (Integer key : flashing.keySet())
		{
			Payline line = paylines.get(key);
			// The alpha goes from 1 to 0 and back every FLASH_TIME ms; at 500 ms it is 0.
			float a = (float)Math.abs(Math.cos(Math.PI * flashing.get(key) / FLASH_TIME));
			for (int k = 0; k < line.cells.length; k++)
				if (line.won[k]) renderer.DrawBitmap(flasher.bitmap, flasherBounds, CellReel(line.cells[k]) * cw, CellRow(line.cells[k]) * ch, cw, ch, a);
		}
	}

	/** Draws the item at strip position p of reel into the cell x, y, w, h, cut to the reel area. */
	private void DrawItem(TRenderer renderer, int reel, int p, float x, float y, float w, float h)
	{
		// IDs beyond the symbol list are skipped.
		if (strips[reel][p] >= symbols.size()) return;
		Symbol symbol = symbols.get(strips[reel][p]);
		ItemAnimation animation = animations[reel][p];
		int frame = animation == null ? 0 : (int)animation.frame;
		source.set(symbol.bounds);
		// Frame k lies k widths of the bounds to the right of frame 0.
		source.offset(frame * source.width(), 0);
		Bitmap bitmap = symbol.texture == null ? null : symbol.texture.bitmap;
		// Clips the cell to the reel area's 0 to height rows.
		float cutTop = Math.max(y, 0), cutBottom = Math.min(y + h, height);
		if (bitmap == null || cutBottom <= cutTop) return;
		// Maps cell pixels to texture pixels. A 100 px source in a 50 px cell gives 2, so clipping
		// 10 px of the cell drops 20 texture rows.
		float scale = source.height() / h;
		// bottom is set before top moves, because both offsets are measured from the unclipped
		// top.
		source.bottom = source.top + Math.round((cutBottom - y) * scale);
		source.top += Math.round((cutTop - y) * scale);
		renderer.DrawBitmap(bitmap, source, x, cutTop, w, cutBottom - cutTop, colorA);
	}

	/** Draws frame 0 of symbol into x, y, w, h (the paytable shows the reels' symbols). */
	void DrawSymbol(TRenderer renderer, int symbol, float x, float y, float w, float h)
	{
		Symbol s = symbols.get(symbol);
		// Always draws frame 0 at full alpha and ignores item animations.
		if (s.texture != null && s.texture.bitmap != null) renderer.DrawBitmap(s.texture.bitmap, s.bounds, x, y, w, h, 1);
	}
}
