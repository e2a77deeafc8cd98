package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TXmlNode;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class SlotsGame
{
	// Resources
	CSEFont ArialMed;
	CSETexture particleGraphic;
	CSETexture sparksGraphic;
	CSETexture starGraphic;

	CSEReelSet reelSet = null;

	CSEImage background = null;
	float maxExplosionLifetime;
	
	// High scores related data and objects
	CSEImage HighScoresBack = null;
	CSEFireworks scoreRevealer = null;
	CSEEmitter revealerEmitter = null;
	CSELabel[] ScoreLabels = new CSELabel[10];
	CSESlicedDialog HighScores = null;
	int currentHighScoreSlice;
	
	// Overlay to show on pause
	CSEDialog PauseDialog = null;

	float[] Score = { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 };
	float[] BankBalance = { -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000 };
	float RemainingSpins = 0;
	int TargetSpins = -1;
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0);
	/**
	 * A Rank of 10 means no row of the table belongs to this session.
	 */
	int Rank = 10;
	float[] PlayerHighScores = new float[10];
	// This refers to the number of currently valid high scores in the above array, which is equal to or less than its size
	// The two values are NOT the same - the high score is considered valid only when it gets a non-zero value during the game
	int ValidScores = 0;
	
	// Handling paylines
	int validPaylines[] = null;
	
	// Setup all paylines necessary for the current reel count
	void PaylineUpdater()
	{
		switch (reelSet.GetReelCount())
		{
			case 7:
				// The second argument is the number of cell indices that follow. Each case adds 25
				// lines.
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 2, 3, 4, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 8, 9, 10, 11, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 14, 15, 16, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 20, 21, 22, 23, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 8, 9, 10, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 14, 15, 16, 17, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 8, 3, 10, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 14, 21, 16, 23, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 20, 15, 22, 17, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 2, 9, 4, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 8, 15, 10, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 14, 9, 16, 11, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 2, 21, 4, 23, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 20, 3, 22, 5, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 2, 3, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 20, 21, 22, 23, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 14, 3, 16, 5, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 8, 21, 10, 23, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 14, 9, 10, 17, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 8, 15, 16, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 2, 15, 4, 17, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 20, 9, 22, 11, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1, 2, 9, 10, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 19, 20, 15, 16, 23, 24);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7, 8, 3, 4, 11, 12);
				break;

			case 6:
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 2, 3, 4, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 8, 9, 10, 11, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 14, 15, 16, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 3, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 15, 16, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 15, 4, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 3, 16, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 2, 15, 4, 17, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 14, 3, 16, 5, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 8, 9, 10, 11, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 8, 9, 10, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 8, 3, 10, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 8, 15, 10, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 9, 4, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 9, 16, 11, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 2, 9, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 14, 9, 16, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 8, 3, 10, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 9, 16, 11, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 8, 15, 10, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 1, 2, 3, 4, 5, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 13, 14, 15, 16, 17, 12);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 2, 3, 4, 5, 6);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 14, 15, 16, 17, 18);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 6, 7, 8, 3, 4, 11, 12);
				break;

			case 5:
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 2, 3, 4, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 2, 8, 4, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 12, 13, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 12, 8, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 7, 8, 9, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 12, 13, 14, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 3, 4, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 13, 9, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 7, 13, 9, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 7, 3, 9, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 8, 9, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 3, 9, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 8, 9, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 13, 9, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 12, 3, 14, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 2, 13, 4, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 8, 4, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 3, 9, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 13, 4, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 12, 8, 14, 10);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 12, 13, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 2, 3, 4, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7, 3, 4, 5);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1, 7, 13, 14, 15);
				reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6, 2, 13, 14, 15);
				break;

			default:
				break;
		}

		if (validPaylines != null)
			validPaylines = null;
		// The array is sized after the switch, so its length counts the paylines just added. Reel
		// counts other than 5, 6 or 7 add none.
		validPaylines = new int[reelSet.GetPaylineCount()];
	}

	// Make fireworks explode on random positions on the screen
	void Explode(int howMuch)
	{
		// Returning early avoids adopting an empty fireworks object. A negative count still adopts
		// one and leaves the lifetime at 0.
		if (howMuch == 0)
			return;
		
		// Get the most lasting explosion
		maxExplosionLifetime = 0;
		CSEFireworks explosion = new CSEFireworks();
		SECore.AdoptChild(explosion);
		float X;
		for (int i = 0; i < howMuch; ++i)
		{
			TVec2 pos = new TVec2();
			X = SECore.RANDOM(800.0f);
			pos.x = X;
			pos.y = 600;
			SESound.PlaySoundFX("sounds/fireworks_start.ogg");
			CSEEmitter em = explosion.GenerateFireworks(pos, starGraphic, particleGraphic, starGraphic, sparksGraphic, "sounds/fireworks_end.ogg");
			// The longest emitter lifetime is kept so that callers know when every rocket has
			// finished.
			maxExplosionLifetime = Math.max(maxExplosionLifetime, em.GetLifetime());
		}
	}

	// Similar to the above function, except that the explosion
	// occurs behind the background
	void ExplodeInBack(int howMuch)
	{
		float X;
		for (int i = 0; i < howMuch; ++i)
		{
			// Each rocket gets its own fireworks object placed at the background's depth. Unlike
			// Explode, no sound plays here and no lifetime is tracked.
			CSEFireworks explosion = new CSEFireworks();
			SECore.AdoptChild(explosion);
			explosion.SetWindowDepth(background);

			TVec2 pos = new TVec2();
			X = SECore.RANDOM(800.0f);
			pos.x = X;
			pos.y = 600;
			explosion.GenerateFireworks(pos, starGraphic, particleGraphic, starGraphic, sparksGraphic);
		}
	}

	// Terminate the spin
	void TerminateSpin()
	{
		reelSet.Terminate();
	}

	// Terminate free spins
	void TerminateFreeSpins()
	{
		RemainingSpins = 0;
		// A TargetSpins of -1 means no target, which matches the field's initial value.
		TargetSpins = -1;
	}

	// Reveal a high score label on each trajectory step of the revealer
	void ShowHighScoreElement(CSEEmitter em)
	{
		// The label index is the revealer's current trajectory step, so steps must stay within 0
		// to 9, the size of ScoreLabels.
		ScoreLabels[revealerEmitter.GetCurrentTrajectoryStep()].SetAlpha(1);
		ScoreLabels[revealerEmitter.GetCurrentTrajectoryStep()].SetShadow(true, 1, 0.5f);
		// When the last label is revealed, the emitter is made single-shot and its direction is
		// zeroed, so the fire stops travelling and dies out.
		if (revealerEmitter.GetCurrentTrajectoryStep() == 9)
		{
			revealerEmitter.SetSingleShot();
			revealerEmitter.SetTrajectoryType(CSEEmitter.TrajectoryType.Trajectory_Straight);
			TVec2 direction = new TVec2(0, 0);
			revealerEmitter.SetDirection(direction);
		}
	}

	// Handling events from the high score slicer
	void HighScoreSliceLand(int whichSlice)
	{
		// Only the landing of slice 4 builds the table. Other slices only animate the dialog.
		if (whichSlice == 4)
		{
			for (int i = 0; i < 10; ++i)
			{
				ScoreLabels[i] = new CSELabel("");
				// Rows are 39.5 pixels apart, truncated to int. Example: row 9 sits at 110 +
				// 355.5, which gives y 465.
				ScoreLabels[i].SetBounds(165, (int) (110 + 39.5f * i), 800, 50);
				ScoreLabels[i].SetAlignment(CSEFont.Text_AlignLeft);
				ScoreLabels[i].SetFont(ArialMed, 30);
				// Slots past ValidScores are zeroed so that they show 0 and count as empty when
				// UpdateHighScores compares against them.
				if (i >= ValidScores)
					PlayerHighScores[i] = 0;
				ScoreLabels[i].SetCaption(SECore.FormatString(PlayerHighScores[i], 2));
				if (i == Rank)
					ScoreLabels[i].SetColor(0, 1.0f, 0, 0);
				else
					ScoreLabels[i].SetColor(0, 0.3725f, 0.1607f, 0.0117f);
				HighScores.AdoptChild(ScoreLabels[i]);
			}

			scoreRevealer = new CSEFireworks();
			HighScores.AdoptChild(scoreRevealer);
			TVec2 fireOrigin = new TVec2(370, 120);
			TVec2 fireLeft = new TVec2(-300, 0);
			TVec2 fireRight = new TVec2(360, 0);
			TVec2 trajectory1 = new TVec2(0, 0);
			TVec2 trajectory2 = new TVec2(0, 400);
			revealerEmitter = scoreRevealer.GenerateFire(fireOrigin, fireLeft, fireRight, 50, sparksGraphic, trajectory1, trajectory2, 10);
			// The large lifetime keeps the revealer alive until the last trajectory step switches
			// it to single-shot.
			revealerEmitter.SetLifetime(1000000);
			revealerEmitter.SetParticleLifetime(250);
			revealerEmitter.SetMaxParticles(400);
			revealerEmitter.SetBurstCount(20);
			revealerEmitter.SetPathSpeed(0.2f);
			revealerEmitter.SetOnTrajectoryStep( new SECore.CSEEmitterEvent()
			{
				@Override
				public void Process(CSEEmitter em)
				{
					ShowHighScoreElement(em);
				}
			});
		}
	}

	// Bring up high scores readout
	void ShowHighScores()
	{
		// Building only when the dialog is not already a child stops repeated calls from stacking
		// a second dialog.
		if (!SECore.IsChild(HighScores))
		{
			HighScores = new CSESlicedDialog();
			HighScores.SetBounds(0, 0, 800, 600);
			HighScores.SetBecomeOpaque(true);
			HighScoresBack = SECore.CREATE_ORPHAN_GAME_WINDOW(	"HighScoresBack",
																new CSEImage(CSETexture.Get("graphics/hsback.jpg")));
			HighScoresBack.SetBounds(0, 0, 800, 600);
			HighScoresBack.AddHotspot(	new TRect(279, 531, 520, 576), new SECore.CSEEvent()
										{
											@Override
											public void Process()
											{
												HideHighScores();
											}
										});
			SECore.AdoptChild(HighScores);
			HighScores.AdoptChild(HighScoresBack);
			HighScores.SetSliceDirection(CSESlicedDialog.SliceDirection.Slice_TopToBottomFromLeft);
			HighScores.PopIn();
			HighScores.SetOnSliceLand( new SECore.CSEReelEvent()
			{
				@Override
				public void Process(int slice)
				{
					HighScoreSliceLand(slice);
				}
			});
			currentHighScoreSlice = 0;
		}
	}

	void HideHighScores()
	{
		if (SECore.IsChild(HighScores))
		{
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			HighScores.PopOut();
			// Clearing the reference makes the next ShowHighScores build a fresh dialog.
			HighScores = null;
			SECore.ResetActivityTimer();
		}
	}

	void TogglePause()
	{
		SECore.Pause();
		// The dialog's enabled state decides the direction of the toggle, so it must be set up
		// before the first call.
		if (PauseDialog.IsEnabled())
		{
			PauseDialog.SetModal(false);
			PauseDialog.Disable();
		}
		else
		{
			PauseDialog.SetModal(true);
			PauseDialog.Enable();
			PauseDialog.BringToFront();
			// A draw is forced so that the overlay appears while the game is paused.
			SECore.ForceDraw();
		}
	}

	// Read past scores (if they exist)
	void LoadHighScore()
	{
		int i = 0;
		ValidScores = 0;
		for (i = 0; i < 10; ++i)
		{
			Score[i] = 2000;
			BankBalance[i] = -5000;
		}

		TXmlNode root = new TXmlNode();
		if (root.ParseGameFile("gv-scores.xml"))
		{
			TXmlNode highscores = root.GetChild("xml");
			if (highscores != null)
			{
				highscores.ResetChildren();
				i = 0;
				int scoreCount = 0;
				String childName;
				// Stop once both player scores and high scores are full
				while (i < 10 || scoreCount < 10)
				{
					TXmlNode child = highscores.GetNextChild();
					if (child == null)
						break;

					childName = child.GetName();
					if ("playerScore".equals(childName) || "highScore".equals(childName))
					{
						child.SetAttribute("checksum", "");
						if ("playerScore".equals(childName))
						{
							if (i < 10)
							{
								// A non-numeric attribute makes Float.valueOf throw
								// NumberFormatException, which this method does not catch.
								Score[i] = Float.valueOf(child.GetAttribute("score"));
								BankBalance[i] = Float.valueOf(child.GetAttribute("bank"));
								
								// Negative stored scores are clamped to 0, but bank balances are
								// kept as read.
								if (Score[i] < 0)
									Score[i] = 0;							
								++i;
							}
						}
						else
						{
							if (scoreCount < 10)
							{
								PlayerHighScores[scoreCount] = Float.valueOf(child.GetAttribute("value"));
								++scoreCount;
							}
						}
					}
				}
				
				// Done reading high scores
				ValidScores = scoreCount;
			}
		}
	}

	// Write past scores (maximum 10)
	void SaveHighScores()
	{
		TXmlNode highscores = new TXmlNode();

		int i = 0;
		for (i = 0; i < 10; ++i)
		{
			// All 10 player score slots are always written, but only the first ValidScores high
			// scores are. This matches what LoadHighScore reads back.
			TXmlNode child = highscores.CreateChild("playerScore");
			child.SetAttribute("score", String.valueOf((float)Score[i]));
			child.SetAttribute("bank", String.valueOf((float)BankBalance[i]));
		}
		
		for (i = 0; i < ValidScores; ++i)
		{
			TXmlNode child = highscores.CreateChild("highScore");
			child.SetAttribute("value", String.valueOf(PlayerHighScores[i]));
		}
	
		// Then write high scores in a file
		try
		{
			// Mode 0 is Context.MODE_PRIVATE, which replaces any previous file of the same name.
			FileOutputStream stream = AppView.GetInstance().getContext().openFileOutput("gv-scores.xml", 0);
			PrintWriter f = new PrintWriter(stream);
			f.write(highscores.AsString());
			// Closing the writer first flushes its buffer into the stream before the stream is
			// closed.
			f.close();
			stream.close();
		}
		catch (Exception e)
		{
			// do nothing
		}
	}

	void UpdateHighScores()
	{
		// Only a positive win is considered, so the zeroed empty slots never take a zero score.
		if (Winnings.value > 0)
		{
			// Is the best score achieved so far better than any high score?
			boolean isHighScore = false;
			int i = 0;
			while (i < 10)
			{
				if (Winnings.value > PlayerHighScores[i])
				{
					isHighScore = true;
					break;
				}
				++i;
			}
			
			// If yes, then reshuffle the high scores
			if (isHighScore)
			{
				// Equal to Rank means this session's own entry sits in slot i, so it is
				// overwritten in place. Shifting would copy the old session score down as a second
				// row.
				if (i != Rank)
				{
					// Entries from i onward move down one slot, and the entry in slot 9 is
					// dropped. Example: ValidScores 3, i 1 moves slot 2 to 3 and slot 1 to 2, then
					// writes slot 1.
					int j = Math.min(9, ValidScores);
					while (j > i)
					{
						PlayerHighScores[j] = PlayerHighScores[j-1];
						--j;
					}
	
					PlayerHighScores[i] = Winnings.value;
					// Rank only moves up the table. It starts at 10, which matches no row, until a
					// first score from this session is placed.
					if (i < Rank)
						Rank = i;
					ValidScores = Math.max(i+1, ValidScores);
				}
				else
				{
					PlayerHighScores[Rank] = Winnings.value;
				}
			}
			SaveGameData(true, false);
		}
	}
}
