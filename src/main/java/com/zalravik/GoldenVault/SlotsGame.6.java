package com.zalravik.GoldenVault;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TRect;

/**
 * The Golden Vault slots game.
 */
public class SlotsGame {
	CSEFont VerdanaMed;

	CSEReelSet reelSet = null;
	CSELabel FreeGamesLabel = null; //The label to show how many free games are left.
	CSELabel MultiplierLabel = null; //The label to show how much we have multiplied our winnings.
	boolean ActivateJackpot = false; //Flag to active the Jackpot.
	float RemainingSpins = 0; //How many free spins are we currently getting?
	int TargetSpins = -1; //How many spins do we have left? -1 means nothing is queued up.
	float WinMultiplier = 1; //How much we are currently multiplying our wins by.
	//Temporary multiplier, doubled by each gold safe multiplier bonus.
	float TempMultiplier = 1;
	int ExtraWildcards = 0; //Extra wildcards won from gold safes.
	/**
	 * Doubled by gold safe jackpot outcomes and capped at 100000000.
	 */
	float BillionJackpot = 25000;
	float VaultCash = 0; //The amount of vault cash the player has, spent on safes.
	CSETileDialog SafeSelectionDialog; //A tiled dialog so we get a cool transition to the safe selection screen. This will select the player's safes.
	CSELabel fundsLabel; //Label to display the amount of money they have in this window.
	int SpinValues[]; //List of values for all of the spin safes to award.
	int MultiValues[]; //List of values for all of the multi safes to award.
	CSEImage SpinImages[]; //List of spin safe images to select.
	CSEImage SpinImagesGrey[]; //List of greyed spin safes that we overlay to "kill" a safe without animating.
	CSEImage MultiImages[]; //List of multi safe images to select.
	CSEImage MultiImagesGrey[]; //List of greyed multi safes that we overlay to "kill" a safe without animating.
	int currentSpinSafe, currentMultiSafe; //Used when we fade in the selection of safes and winnings at the start of the slots game.

	//Look at all the victory dialogs, and hide the ones that aren't valid anymore based on the amount we have now won.
	void UpdateGreySafes()
	{
		int i;

		//Look at all the spin safes, and if they require more than we have disable them if we haven't alredy (prevents rechecking each safe).
		for (i = 0; i < 9; i++)
		{
			// Greying is one-way: once an overlay is enabled it is never checked or removed again,
			// so a safe stays dead after the cash drops.
			if (!(SpinImagesGrey[i].IsEnabled())) //If the current safe isn't disabled yet...
			{
				if (ItemSize.SpinSafes_DollarsRequired[SpinValues[i]] > VaultCash) //If this safe needs more than we have... 
				{
					// While currentSpinSafe is -1 (nothing picked yet) no index matches, so every
					// unaffordable safe is greyed.
					if (i != currentSpinSafe) //DON'T DISABLE THE CURRENT SPIN SAFE, it will screw up the winning dialog.
					{
						SpinImagesGrey[i].Enable();
						SpinImagesGrey[i].FadeIn();
					}
				}
			}
		}

		//Look at all the multiplier safes, and if they require more than we have disable them if we haven't alredy (prevents rechecking each safe).
		for (i = 0; i < 9; i++)
		{
			if (!(MultiImagesGrey[i].IsEnabled())) //If the current safe isn't disabled yet...
			{
				if (ItemSize.MultiSafes_DollarsRequired[MultiValues[i]] > VaultCash) //If this safe needs more than we have...
				{
					if (i != currentMultiSafe) //DON'T DISABLE THE CURRENT MULTIPLIER SAFE, it will screw up the winning dialog.
					{
						MultiImagesGrey[i].Enable();
						MultiImagesGrey[i].FadeIn();
					}
				}
			}
		}
	}

	//Awards the number of free spins the player won to start, subtracts the amount of cash required from their vault amount.
	void AwardSpinBonus()
	{
		SESound.PlaySoundFX("sounds/coin2.ogg");
		// Removing the hotspots stops the chosen safe from being bought a second time.
		SpinImages[currentSpinSafe].ClearHotspots();
		RemainingSpins = ItemSize.SpinSafes_SpinCount[SpinValues[currentSpinSafe]];
		// Any spins queued from earlier are dropped; the new count starts from this safe alone.
		TargetSpins = -1;
		// The cast drops the fraction for display only.
		FreeGamesLabel.SetCaption((int)RemainingSpins + " " + SECore.GET_STRING("freeGames"));
		// Cash is taken before UpdateGreySafes runs, so the remaining safes are judged on what is
		// left.
		VaultCash -= ItemSize.SpinSafes_DollarsRequired[SpinValues[currentSpinSafe]];
		fundsLabel.SetCaption(SECore.FormatStringInt(VaultCash + ""));

		for (int i = 0; i < 9; i++) //Grey out every other spin safe.
		{
			if (i != currentSpinSafe)
			{
				if (!(SpinImagesGrey[i].IsEnabled()))
				{
					SpinImagesGrey[i].Enable();
					SpinImagesGrey[i].FadeIn();
				}
			}
		}

		UpdateGreySafes(); //Prevent the player from selecting anything they don't have the money to buy.

		// Both award methods run this check, so whichever pick comes second starts the game. The
		// first pick finds the other index still at -1.
		if (currentSpinSafe >= 0 && currentMultiSafe >= 0) //If they selected both, start the game.
		{
			SafeSelectionDialog.SetAutoExpireInterval(1500); //Fade it out a little bit after they made their selections.
			SafeSelectionDialog.SetOnTransitionEnd( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ActivateAndRegister();
				}
			});
		}
	}

	//Awards the multiplier the player won to start, subtracts the amount of cash required from their vault amount.
	void AwardMultiBonus()
	{
		SESound.PlaySoundFX("sounds/coin2.ogg");
		MultiImages[currentMultiSafe].ClearHotspots();
		WinMultiplier = ItemSize.MultiSafes_Multi[MultiValues[currentMultiSafe]];
		MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " " + (int)WinMultiplier);
		VaultCash -= ItemSize.MultiSafes_DollarsRequired[MultiValues[currentMultiSafe]];
		fundsLabel.SetCaption(SECore.FormatStringInt(VaultCash + ""));

		for (int i = 0; i < 9; i++) //Grey out every other multi safe.
		{
			if (i != currentMultiSafe)
			{
				if (!(MultiImagesGrey[i].IsEnabled()))
				{
					MultiImagesGrey[i].Enable();
					MultiImagesGrey[i].FadeIn();
				}
			}
		}

		UpdateGreySafes(); //Prevent the player from selecting anything they don't have the money to buy.

		if (currentSpinSafe >= 0 && currentMultiSafe >= 0) //If they selected both, start the game.
		{
			SafeSelectionDialog.SetAutoExpireInterval(1500); //Fade it out a little bit after they made their selections.
			SafeSelectionDialog.SetOnTransitionEnd( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ActivateAndRegister();
				}
			});
		}
	}

	//Spin safe selected.
	void SelectSpinSafe(int x)
	{
		currentSpinSafe = x;
		AwardSpinBonus();
	}

	//Multiplier safe selected.
	void SelectMultiSafe(int x)
	{
		currentMultiSafe = x;
		AwardMultiBonus();
	}

	//Activates each of the spin safe hotspots.
	void ActivateSpinSafes()
	{
		// -1 marks "no pick yet"; the award methods test for it before starting the game.
		currentSpinSafe = -1; //No spin safe selected to start.
		// Same size as each safe's bounds, so the whole safe is clickable.
		TRect hotspot = new TRect(0, 0, 110, 111);

		SpinImages[0].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(0);
			}
		});

		SpinImages[1].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(1);
			}
		});

		SpinImages[2].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(2);
			}
		});

		SpinImages[3].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(3);
			}
		});

		SpinImages[4].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(4);
			}
		});

		SpinImages[5].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(5);
			}
		});

		SpinImages[6].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(6);
			}
		});

		SpinImages[7].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(7);
			}
		});

		SpinImages[8].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectSpinSafe(8);
			}
		});

		//Let them select which one is the lucky one!
	}

	//Activates each of the multi safe hotspots.
	void ActivateMultiSafes()
	{
		currentMultiSafe = -1; //No multi safe selected to start.
		TRect hotspot = new TRect(0, 0, 110, 111);

		MultiImages[0].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(0);
			}
		});
		MultiImages[1].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(1);
			}
		});
		MultiImages[2].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(2);
			}
		});
		MultiImages[3].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(3);
			}
		});
		MultiImages[4].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(4);
			}
		});
		MultiImages[5].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(5);
			}
		});
		MultiImages[6].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(6);
			}
		});
		MultiImages[7].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(7);
			}
		});
		MultiImages[8].AddHotspot(hotspot, new SECore.CSEEvent() {
			@Override
			public void Process() {	
				SelectMultiSafe(8);
			}
		});

		//Let them select which one is the lucky one!
	}

	//Shows the next spin safe.
	void ShowCurrentSpinSafe()
	{
		// Here currentSpinSafe is the fade-in cursor (0..8), advanced one safe every 250 ms. It
		// only becomes the selection after ActivateSpinSafes resets it to -1, so no safe can be
		// picked until all nine are shown.
		SpinImages[currentSpinSafe].Enable();
		SpinImages[currentSpinSafe].FadeIn();
		currentSpinSafe++;

		if (currentSpinSafe < 9)
		{
			SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ShowCurrentSpinSafe();
				}
			}, 250, false);
		}
		else
		{
			ActivateSpinSafes();
		}
	}

	//Shows the next multiplier safe.
	void ShowCurrentMultiSafe()
	{
		// Same cursor scheme as the spin safes, using currentMultiSafe.
		MultiImages[currentMultiSafe].Enable();
		MultiImages[currentMultiSafe].FadeIn();
		currentMultiSafe++;

		if (currentMultiSafe < 9)
		{
			SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					ShowCurrentMultiSafe();
				}
			}, 250, false);
		}
		else
		{
			ActivateMultiSafes();
		}
	}

	//After the expanding squares effect runs, start fading the safes in.
	void ActivateSafes()
	{
		SafeSelectionDialog.SetOpaque(true);

		currentSpinSafe = 0; //Start at the first one.
		currentMultiSafe = 0;
		// The spin and multi fade-in chains run side by side, both starting after 250 ms.
		SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
			@Override
			public void Process() {	
				ShowCurrentSpinSafe();
			}
		}, 250, false);
		SECore.RegisterGlobalEvent(new SECore.CSEEvent() {
			@Override
			public void Process() {	
				ShowCurrentMultiSafe();
			}
		}, 250, false);
	}

	//Displays the initial "pick a bonus" window.
	void ShowSafeSelection()
	{
		SESound.PlaySoundFX("sounds/slide2.ogg");

		float safeFactor;

		//Create a tile dialog window and expand it to be full screen.
		SafeSelectionDialog = SECore.CREATE_GAME_WINDOW("SafeSelectionDialog", new CSETileDialog(), true);
		SafeSelectionDialog.SetBecomeOpaque(true);
		SafeSelectionDialog.SetBounds(0, 0, 800, 600);
		// 800/20 and 600/15 both give 40-pixel square tiles.
		SafeSelectionDialog.SetNumberOfTiles(20, 15); //A tile for every 40x40 pixels.
		SafeSelectionDialog.SetTileDirection(CSETileDialog.TileDirection.forValue( (int)SECore.RANDOM(8) )); //Pick a random tile opening order for the dialog.

		//BACKGROUND IMAGE - Actual background image.
		CSEImage backLeft = new CSEImage(CSETexture.Get("graphics/cvbg.jpg"), 200);
		backLeft.SetBounds(-400, 0, 400, 600);
		backLeft.SetCurrentFrame(0);
		backLeft.SetScaling(new TRect(-400, 0, 400, 600), new TRect(0, 0, 400, 600), 30);

		CSEImage backRight = new CSEImage(CSETexture.Get("graphics/cvbg.jpg"), 200);
		backRight.SetBounds(800, 0, 400, 600);
		backRight.SetScaling(new TRect(800, 0, 400, 600), new TRect(400, 0, 400, 600), 30);
		backRight.SetCurrentFrame(1);
		// Only backRight's end starts the safes. backLeft slides in over the same 30, so one
		// callback is enough.
		backRight.SetOnTransformationEnd( new SECore.CSEEvent() {
			@Override
			public void Process() {	
				ActivateSafes();
			}
		});

		fundsLabel = SECore.CREATE_ORPHAN_GAME_WINDOW("fundsLabel", new CSELabel(""));
		fundsLabel.SetFont(VerdanaMed, 24);
		fundsLabel.SetShadow(true, 1, 0.5f);
		fundsLabel.SetBounds(103, 15, 100, 32);
		fundsLabel.SetCaption(SECore.FormatStringInt(VaultCash + ""));

		SafeSelectionDialog.AdoptChild(backLeft);
		SafeSelectionDialog.AdoptChild(backRight);
		backLeft.AdoptChild(fundsLabel);

		CSETexture spinTexture = CSETexture.Get("graphics/cvspinsafes.jpg");
		CSETexture spinTextureGrey = CSETexture.Get("graphics/cvspinsafessilver.jpg");

		//Create spin safe requestors.
		for (int i = 0; i < 9; i++)
		{
			SpinImages[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("SpinImages" + i, new CSEImage(spinTexture, 55, 56));
			SpinImages[i].SetBounds(ItemSize.SpinSafesX[i], ItemSize.SpinSafesY[i], 110, 111);
			SpinImages[i].SetAlpha(0);
			SpinImages[i].Disable(); //Disable to prevent updates until we need to fade it in.

			SpinImagesGrey[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("SpinImagesGrey" + i, new CSEImage(spinTextureGrey, 55, 56));
			SpinImagesGrey[i].SetBounds(ItemSize.SpinSafesX[i], ItemSize.SpinSafesY[i], 110, 111);
			SpinImagesGrey[i].SetAlpha(0);
			SpinImagesGrey[i].Disable(); //Disable to prevent updates until we need to fade it in.

			SafeSelectionDialog.AdoptChild(SpinImages[i]);
			SafeSelectionDialog.AdoptChild(SpinImagesGrey[i]);
		}

		//Create multi safe requestors.
		CSETexture multiTexture = CSETexture.Get("graphics/cvmultisafes.jpg");
		CSETexture multiTextureGrey = CSETexture.Get("graphics/cvmultisafessilver.jpg");
		for (int i = 0; i < 9; i++)
		{
			MultiImages[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiImages" + i, new CSEImage(multiTexture, 55, 56));
			MultiImages[i].SetBounds(ItemSize.MultiSafesX[i], ItemSize.MultiSafesY[i], 110, 111);
			MultiImages[i].SetAlpha(0);
			MultiImages[i].Disable(); //Disable to prevent updates until we need to fade it in.

			MultiImagesGrey[i] = SECore.CREATE_ORPHAN_GAME_WINDOW("MultiImagesGrey" + i, new CSEImage(multiTextureGrey, 55, 56));
			MultiImagesGrey[i].SetBounds(ItemSize.MultiSafesX[i], ItemSize.MultiSafesY[i], 110, 111);
			MultiImagesGrey[i].SetAlpha(0);
			MultiImagesGrey[i].Disable(); //Disable to prevent updates until we need to fade it in.

			SafeSelectionDialog.AdoptChild(MultiImages[i]);
			SafeSelectionDialog.AdoptChild(MultiImagesGrey[i]);
		}

		//Make sure the player can buy at least one item.
		int maxSpins = 15;

		// Finds the highest spin tier, counting down from 15, whose cost plus the cheapest multi
		// safe fits in VaultCash. It stops at 0 even if that is still too costly, so tier 0 is the
		// floor and the tables need at least 16 entries.
		while (true)
		{
			if (ItemSize.SpinSafes_DollarsRequired[maxSpins] + ItemSize.MultiSafes_DollarsRequired[0] <= VaultCash)
			{
				break; //You can buy this
			}
			else
			{
				maxSpins--;

				if (maxSpins == 0)
				{
					break; //Fall back to the cheapest option.
				}
			}
		}

		int maxMulti = 15;

		while (true)
		{
			if (ItemSize.MultiSafes_DollarsRequired[maxMulti] + ItemSize.SpinSafes_DollarsRequired[0] <= VaultCash)
			{
				break; //You can buy this
			}
			else
			{
				maxMulti--;

				if (maxMulti == 0)
				{
					break; //Fall back to the cheapest option.
				}
			}
		}

		//Get the starting factor for the spin safes so it turns into a full 100%.
		safeFactor = 0;

		for (int i = 0; i <= maxSpins; i++)
		{
			safeFactor += ItemSize.SpinSafes_Odds[ItemSize.PayLevel][i];
		}

		// Scales the odds of tiers 0..maxSpins to sum to 100, so the cumulative tally below lines
		// up with RANDOM(100). Example: odds 5, 15 and 30 sum to 50, giving a factor of 2, so the
		// tally steps 10, 40, 100.
		safeFactor = 100.0f / safeFactor;

		float select;
		float tally;

		//Assign spin safes.
		for (int i = 0; i < 9; i++)
		{
			select = SECore.RANDOM(100);
			tally = 0;
			// Preset to the top allowed tier, so a draw that the float tally never quite reaches
			// still gets a value.
			SpinImages[i].SetCurrentFrame(maxSpins);
			SpinImagesGrey[i].SetCurrentFrame(maxSpins);
			SpinValues[i] = maxSpins;

			for (int x = 0; x <= maxSpins; x++)
			{
				tally += ItemSize.SpinSafes_Odds[ItemSize.PayLevel][x] * safeFactor;

				if (select <= tally)
				{
					SpinImages[i].SetCurrentFrame(x);
					SpinImagesGrey[i].SetCurrentFrame(x);
					SpinValues[i] = x;
					break; //We found the safe for this one.
				}
			}
		}

		//Replace a random one with a zero free spins.
		int id = (int)SECore.RANDOM(9);

		SpinImages[id].SetCurrentFrame(0);
		SpinImagesGrey[id].SetCurrentFrame(0);
		SpinValues[id] = 0;

		//Get the starting factor for the multi safes so it turns into a full 100%.
		safeFactor = 0;

		for (int i = 0; i <= maxMulti; i++)
		{
			safeFactor += ItemSize.MultiSafes_Odds[ItemSize.PayLevel][i];
		}

		safeFactor = 100.0f / safeFactor;

		//Assign multi safes.
		for (int i = 0; i < 9; i++)
		{
			select = SECore.RANDOM(100);
			tally = 0;
			MultiImages[i].SetCurrentFrame(maxMulti);
			MultiImagesGrey[i].SetCurrentFrame(maxMulti);
			MultiValues[i] = maxMulti;

			for (int x = 0; x <= maxMulti; x++)
			{
				tally += ItemSize.MultiSafes_Odds[ItemSize.PayLevel][x] * safeFactor;

				if (select <= tally)
				{
					MultiImages[i].SetCurrentFrame(x);
					MultiImagesGrey[i].SetCurrentFrame(x);
					MultiValues[i] = x;
					break; //We found the safe for this one.
				}
			}
		}

		//Replace a random one with a zero free multi.
		id = (int)SECore.RANDOM(9);

		MultiImages[id].SetCurrentFrame(0);
		MultiImagesGrey[id].SetCurrentFrame(0);
		MultiValues[id] = 0;
	}

	//Polls the gold frame animation on the middle reel; once it reaches frame 10, stops polling and plays the vault sound.
	public static class CheckCurrentGoldFrame extends SECore.CSEEvent {
		@Override
		public void Process() {
			m.mCheckCurrentGoldFrame();
		}
	}

	void mCheckCurrentGoldFrame()
	{
		int y = reelSet.GetVisibleSymbols();

		// Scans the middle reel from the bottom up and acts only on the first gold frame (symbol
		// 21) found.
		for (int i = y - 1; i >= 0; i--)
		{
			if (reelSet.GetSymbolID(2, i) == 21) //If the item hasn't activated yet...
			{
				if (reelSet.GetItemAnimationFrame(2, i) >= 10 ) //If the middle one is at the closed door frame..
				{
					// Once the door frame is reached the poll removes itself, so the vault sound
					// plays only once.
					SECore.UnregisterGlobalEvent(new SECore.FncPointer<CheckCurrentGoldFrame>() {}.GetInstance());

					SESound.PlaySoundFX("sounds/vault.ogg");
					break; //Only check the first instance, can't have more than one going at a time.
				}
			}
		}
	}

	//Awards a bonus for each of the Golden Safe multipliers/advantages.
	void AwardGoldSafeBonus(int reelID, int symbolID)
	{
		boolean decisionMade = false;

		// Each pass draws one outcome. The loop only repeats when the wildcard branch or the
		// jackpot-doubling branch is blocked, and every other branch ends it, so it still finishes
		// once both of those caps are reached.
		do 
		{
			int id = (int)SECore.RANDOM(52);

			decisionMade = true; //We will change this if we decide to retry.

			if (id <= 24) //25/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 29);
				TempMultiplier *= 2; //Double the temporary multiplier.
			}
			else if (id <= 28) //4/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 22);
				// TargetSpins above RemainingSpins means spins are already queued, so the award is
				// stacked on them. Otherwise, including the -1 "nothing queued" state, it counts
				// from the spins left now. Example: with 4 left and nothing queued, winning 5
				// gives 9, and a further 3 then gives 12.
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 3; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 3; //No uncalled free spins, just set it to three more free spins.
				}
			}
			else if (id <= 31) //3/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 23);
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 5; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 5; //No uncalled free spins, just set it to 5 more free spins.
				}
			}
			else if (id <= 33) //2/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 24);
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 10; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 10; //No uncalled free spins, just set it to 10 more free spins.
				}
			}
			else if (id == 34) //1/52 chance for this one.
			{
				reelSet.SetReelItem(reelID, symbolID, 25);
				if (TargetSpins > RemainingSpins)
				{
					TargetSpins += 20; //Add to whatever is left.
				}
				else
				{
					TargetSpins = (int)RemainingSpins + 20; //No uncalled free spins, just set it to 20 more free spins.
				}
			}
			else if (id <= 47) //13/52 chance for this one.
			{
				// Wildcards are only handed out while free spins remain and no more than 31 have
				// been given; otherwise this outcome is redrawn.
				if (ExtraWildcards > 30 || RemainingSpins == 0) //There are no more wildcards left, or free spins.
				{
					decisionMade = false;
				}
				else
				{
					reelSet.SetReelItem(reelID, symbolID, 28);
					ExtraWildcards++;
				}
			}
			else if (id == 48) //1/52 chance for this one.
			{
				// An exact float comparison works here because the clamp below stores exactly
				// 100000000, which a float can hold exactly. From 25000, eleven doublings give
				// 51,200,000 and the twelfth would give 102,400,000, so it is clamped. After that,
				// every draw of this outcome is redrawn.
				if (BillionJackpot == 100000000) //If the jackpot has reached 100 million
				{
					decisionMade = false;
				}
				else
				{
					reelSet.SetReelItem(reelID, symbolID, 27);
					BillionJackpot *= 2; //Double the jackpot.
					BillionJackpot = Math.min(100000000, BillionJackpot); //Keep it at 100 mil if it's over.
				}
			}
			else //3/52 chance for this one. 
			{
				reelSet.SetReelItem(reelID, symbolID, 26);
				ActivateJackpot = true;
			}
		}
		while (!decisionMade); //Re-loop if we decided to change the result (allows for re-cycling).

		SESound.PlaySoundFX("sounds/bonus2.ogg");
		reelSet.SetReelItemAnimation(reelID, symbolID, true); //We got our item, start showing the animation.
		reelSet.SetAnimationLoop(reelID, symbolID, false);

		// Stops any gold frame poll still running before a new one may be registered below, so at
		// most one poll is active.
		SECore.UnregisterGlobalEvent(new SECore.FncPointer<CheckCurrentGoldFrame>() {}.GetInstance());

		// A gold frame directly above this symbol is opened next, which continues the chain
		// upward. Only the last safe in the chain resumes the game timer and runs the payline
		// check.
		if (symbolID > 0) //If we aren't the top-most item...
		{
			if (reelSet.GetSymbolID(reelID, symbolID-1) == 21) //If the item above us is "gold frame"...
			{
				reelSet.SetReelItemAnimation(reelID, symbolID-1, true);
				reelSet.SetAnimationLoop(reelID, symbolID-1, false);

				SECore.RegisterGlobalEvent(new SECore.FncPointer<CheckCurrentGoldFrame>() {}.GetInstance(), SECore.FRAME_DELAY, true); //CheckCurrentGoldFrame will play the vault sound.
				SESound.PlaySoundFX("sounds/shortdial.ogg");
			}
			else
			{
				//No gold frame above, so resume the game timer.
				SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
					@Override
					public void Process() {	
						mActivateTheGameTimer();
					}
				}, 1500, false);

				//Perform a pay-line check.
				PaylineCheck();
			}
		}
		else
		{
			//No gold frame above, so resume the game timer.
			SECore.RegisterGlobalEvent( new SECore.CSEEvent() {
				@Override
				public void Process() {	
					mActivateTheGameTimer();
				}
			}, 1500, false);

			//Perform a pay-line check.
			PaylineCheck();
		}
	}
}
