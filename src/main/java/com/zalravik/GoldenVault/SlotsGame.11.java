package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TRect;

public class SlotsGame {
	
	/**
	 * Starts one screen height (600) above the view and slides down to y = 0.
	 */
	void PaytableClick() {
		PaytableDialog.SetBounds(0, -600, 800, 600);
		PaytableDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		PaytableDialog.SetTargetCoordinate(0.0f);
		PaytableDialog.BringToFront();
		PaytableDialog.PopIn();
		PaytableDialog.FadeIn();
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
	}
	
	String[][] CreditsNames = null;
	int[] NamesCount = null;
	int[] NamesCapacity = null;
	int CategoryCount = 0;
	int CategoryCapacity = 0;
	
	/**
	 * Fireworks windows are destroyed and their fields nulled, so the next paytable opening starts
	 * without them.
	 */
	void RemovePaytable() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		PaytableDialog.PopOut();
		PaytableDialog.FadeOut();
		SECore.DestroyGameWindow(hidePaytableFireworks);
		hidePaytableFireworks = null;
		SECore.DestroyGameWindow(gameRulesFireworks);
		gameRulesFireworks = null;
	}
	/**
	 * Ignored while autoplay runs. The dialog starts one full screen (600) above the 800×600 view
	 * and drops in.
	 */
	void GambleClick() {
		if (!AutoPlay) {
			SESound.StopAllMusic();
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			DoubleUpDialog.SetBounds(0, -600, 800, 600);
			DoubleUpDialog.BringToFront();
			DoubleUpDialog.PopIn();
			DoubleUpDialog.FadeIn();
			DoubleUpDialog.Enable();
			// DoubleupShows clears this handler, so the shuffle sound plays once per opening
			// rather than on every later transition.
			DoubleUpDialog.SetOnTransitionEnd(new SECore.CSEEvent() {
				public void Process() {
					DoubleupShows();
				}
			});
			DoubleUpDialog.SetModal(true);
			// Snaps the animated counter to its target, so the shown winnings match Winnings
			// before they are staked.
			WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
			DoubleUp.BringToFront();
			DoubleUp.Gamble(Winnings);
			// Both gamble choices and the game timer stay off while the dialog is open.
			gambleButton.SetActive(false);
			rouletteButton.SetActive(false);
			GameTimer.Disable();
		}
	}
	void RouletteClick() {
		if (!AutoPlay) {
			SESound.StopAllMusic();
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			RouletteDialog.SetBounds(0, -600, 800, 600);
			RouletteDialog.SetTargetCoordinate(0.0f);
			RouletteDialog.Enable();
			RouletteDialog.BringToFront();
			RouletteDialog.PopIn();
			RouletteDialog.FadeIn();
			RouletteDialog.SetModal(true);
			WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
			Roulette.Gamble(Winnings);
			gambleButton.SetActive(false);
			rouletteButton.SetActive(false);
			GameTimer.Disable();
		}
	}
	/**
	 * During a feature, only AutoplayWasDown and the button image flip; AutoPlay itself is left
	 * unchanged. Image ID 1 is shown while the flag is on and 0 while it is off.
	 */
	void AutoplayClick() {
		// While a feature runs, only the button state is toggled
		if (FeatureActive) {
			AutoplayWasDown = !AutoplayWasDown;
			if (AutoplayWasDown) {
				autoplayButton.SetNormalID(1);
				autoplayButton.SetMouseoverID(1);
			} else {
				autoplayButton.SetNormalID(0);
				autoplayButton.SetMouseoverID(0);
			}
		} else {
			AutoPlay = !AutoPlay;
			// Turning autoplay on starts a spin at once, but only if a spin can currently be
			// taken.
			if (AutoPlay && spinButton.IsActive()) SpinClick();
			if (AutoPlay) {
				autoplayButton.SetNormalID(1);
				autoplayButton.SetMouseoverID(1);
			} else {
				autoplayButton.SetNormalID(0);
				autoplayButton.SetMouseoverID(0);
			}
		}
	}
	
	CSEFont ArialBig;
	CSEFont ArialMed;
	CSEFont ArialSmall;
	CSEFont VerdanaBig;
	CSEFont VerdanaMed;
	CSEFont VerdanaSmall;
	/**
	 * The credits arrays and their counts are cleared together, so the counts never describe
	 * arrays that are gone.
	 */
	void FreeResources() {
		CreditsNames = null;
		NamesCount = null;
		NamesCapacity = null;
		CategoryCount = 0;
		CategoryCapacity = 0;
		ArialBig = null;
		ArialMed = null;
		ArialSmall = null;
		VerdanaBig = null;
		VerdanaMed = null;
		VerdanaSmall = null;
		OptionsFont = null;
		particleGraphic = null;
		starGraphic = null;
		sparksGraphic = null;
		brightStar = null;
	}
	
	CSEFireworks hidePaytableFireworks = null;
	CSEFireworks gameRulesFireworks = null;
	
	/**
	 * Built only when no shortcuts screen exists, so repeated calls while it is open do nothing.
	 * VerdanaMed and OptionsFont must already be loaded; FreeResources sets them to null.
	 */
	void ShowShortcutsScreen() {
		if (ShortcutsScreen == null) {
			ShortcutsScreen = new CSEDialog(true);
			ShortcutsScreen.SetModal(true);
			ShortcutsScreen.SetAutoDelete();
			
			// x = 97 centres the 605-wide panel in 800: (800 − 605) / 2 = 97.5. y = −511 starts it
			// fully above the screen before it slides down to y = 45.
			ShortcutsScreen.SetBounds(97, -511, 605, 511);
			ShortcutsScreen.SetTargetCoordinate(45.0f);
			ShortcutsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
			ShortcutsScreen.SetPopupSpeed(20);
			SECore.AdoptChild(ShortcutsScreen);
			
			CSEImage screenBack = new CSEImage(CSETexture.Get("graphics/dialog.png"));
			screenBack.SetBounds(0, 0, 605, 511);
			TRect fullArea = new TRect(0, 0, 605, 511);
			// The hotspot covers the whole panel, so a click anywhere on it closes the screen.
			screenBack.AddHotspot(fullArea, new SECore.CSEEvent() {
				public void Process() {
					HideShortcutsScreen();
				}
			});
			
			CSELabel title = new CSELabel(); // shortcuts_title
			title.SetCaptionAutoFormat(false);
			title.SetCaption(SECore.GET_STRING("shortcuts_title"));
			title.SetFont(VerdanaMed, 24);
			title.SetBounds(15, 17, 240, 28);
			
			CSELabel subtitle1 = new CSELabel(); // shortcuts_subtitle1
			subtitle1.SetCaptionAutoFormat(false);
			subtitle1.SetCaption(SECore.GET_STRING("shortcuts_subtitle1"));
			subtitle1.SetFont(OptionsFont, 18);
			subtitle1.SetAlignment(CSEFont.Text_AlignCenter);
			subtitle1.SetBounds(0, 50, 605, 18);
			
			CSELabel subtitle2 = new CSELabel(); // shortcuts_subtitle2
			subtitle2.SetCaptionAutoFormat(false);
			subtitle2.SetCaption(SECore.GET_STRING("shortcuts_subtitle2"));
			subtitle2.SetFont(OptionsFont, 18);
			subtitle2.SetAlignment(CSEFont.Text_AlignCenter);
			subtitle2.SetBounds(0, 230, 605, 18);
			
			CSELabel set1 = new CSELabel(); // shortcuts_set1
			set1.SetCaptionAutoFormat(false);
			set1.SetCaption(SECore.GET_STRING("shortcuts_set1"));
			set1.SetFont(OptionsFont, 18);
			// Same colour call as set2 and the close text, so the key columns and the close hint
			// share one colour.
			set1.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
			set1.SetBounds(190, 75, 50, 144);
			
			CSELabel actions1 = new CSELabel(); // shortcuts_actions1
			actions1.SetCaptionAutoFormat(false);
			actions1.SetCaption(SECore.GET_STRING("shortcuts_actions1"));
			actions1.SetFont(OptionsFont, 18);
			actions1.SetBounds(250, 75, 50, 144);
			
			CSELabel set2 = new CSELabel(); // shortcuts_set2
			set2.SetCaptionAutoFormat(false);
			set2.SetCaption(SECore.GET_STRING("shortcuts_set2"));
			set2.SetFont(OptionsFont, 18);
			set2.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
			set2.SetBounds(190, 260, 50, 234);
			
			CSELabel actions2 = new CSELabel(); // shortcuts_actions2
			actions2.SetCaptionAutoFormat(false);
			actions2.SetCaption(SECore.GET_STRING("shortcuts_actions2"));
			actions2.SetFont(OptionsFont, 18);
			actions2.SetBounds(250, 260, 50, 234);
			
			CSELabel closetext = new CSELabel(); // close_dialog
			closetext.SetCaptionAutoFormat(false);
			closetext.SetCaption(SECore.GET_STRING("close_dialog"));
			closetext.SetFont(OptionsFont, 18);
			closetext.SetAlignment(CSEFont.Text_AlignCenter);
			closetext.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
			closetext.SetBounds(0, 489, 605, 18);
			
			ShortcutsScreen.AdoptChild(screenBack);
			ShortcutsScreen.AdoptChild(title);
			ShortcutsScreen.AdoptChild(subtitle1);
			ShortcutsScreen.AdoptChild(subtitle2);
			ShortcutsScreen.AdoptChild(set1);
			ShortcutsScreen.AdoptChild(actions1);
			ShortcutsScreen.AdoptChild(set2);
			ShortcutsScreen.AdoptChild(actions2);
			ShortcutsScreen.AdoptChild(closetext);
			
			ShortcutsScreen.PopIn();
			ShortcutsScreen.FadeIn();
			ShortcutsScreen.FadeBackground(1.0f, 0.5f);
		}
	}

	void DoubleupShows() {
		DoubleUpDialog.SetOnTransitionEnd(null);
		SESound.PlaySoundFX("sounds/card_shuffle01.ogg");
	}
	
	CSEReelSet reelSet;
	CSEButton spinButton;
	CSEButton betUpButton;
	CSEButton betDownButton;
	CSEButton gambleButton;
	CSEButton rouletteButton;
	CSEButton autoplayButton;
	CSEDialog RouletteDialog;
	CSEDialog DoubleUpDialog;
	CSEDialog ShortcutsScreen;
	CSELabel BetLabel;
	CSECounter WinningsCounter;
	CSETexture particleGraphic;
	CSETexture starGraphic;
	CSETexture sparksGraphic;
	CSETexture brightStar;
	CSEDialog PaytableDialog;
	CSEDouble DoubleUp;
	CSERealRoulette Roulette;
	
	CSELabel FreeGamesLabel;
	CSEFont OptionsFont;
	CSETimer GameTimer;
	
	int CurrentPlayerID;
	/**
	 * Indexed by CurrentPlayerID; each player keeps a separate bet.
	 */
	float[] BetAmount = FULL_ZERO();
	boolean AutoPlay;
	boolean FeatureActive;
	boolean AutoplayWasDown;
	/**
	 * A shared holder object, passed by reference to the double-up and roulette games, rather than
	 * a plain float.
	 */
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0f);
	
	/**
	 * Bet ladder, lowest rung. Each BetNClick sets the bet to paylines × multiplier × 0.01 for the
	 * current player. With 20 paylines, this rung gives 20 × 4 × 0.01 = 0.8. It then points the up
	 * and down buttons at the next and previous rungs. Here the down button points back to this
	 * same rung.
	 */
	void Bet10Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 4 * 0.01f;
			// Above the pay level's maximum, the bet is clamped, and none of the else branch runs.
			// The label, sound, text and button handlers then keep their previous state.
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet100Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet10Click();
					}
				});
				
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				UpdateBetChangedText(oldAmount);
			}}
	}
	void Bet100Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 20 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet200Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet10Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}}
	}
	
	void Bet200Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 80 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet100Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}
		}
	}
	void Bet500Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 400 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1000Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet200Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}
		}
	}
	
	void Bet1000Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 800 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet500Click();
					}
				});
				
				UpdateBetChangedText(oldAmount);
			}
		}
	}
	
	void Bet1500Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 1200 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				UpdateBetChangedText(oldAmount);
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2000Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1000Click();
					}
				});
			}
		}
	}
	
	void Bet2000Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 1600 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				UpdateBetChangedText(oldAmount);
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet1500Click();
					}
				});
			}
		}
	}
	
	/**
	 * Top rung: the up button is rewired to this same method, so pressing it again recomputes the
	 * same bet.
	 */
	void Bet2500Click() {
		if (!FeatureActive) {
			int oldAmount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 2000 * 0.01f;
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel]) BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			else {
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				
				UpdateBetChangedText(oldAmount);
				
				betUpButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2500Click();
					}
				});
				betDownButton.SetonClick(new SECore.CSEEvent() {
					public void Process() {
						Bet2000Click();
					}
				});
			}
		}
	}
	
/**
 * Moves the bet text and the up/down button limits only when the bet has changed. oldamount is the
 * previous bet truncated to whole dollars, so a 1.6 bet arrives here as 1. The text shows the
 * per-line stake: a bet of 0.8 on 20 paylines reads "$0.04 PER LINE".
 */
void UpdateBetChangedText(int oldamount) {
	if (BetAmount[CurrentPlayerID] != oldamount) {
		String caption;
		if (BetAmount[CurrentPlayerID] > oldamount) caption = "BET INCREASED TO $" + BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() +
			" PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
		else caption = "BET DECREASED TO $" + BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() + " PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
		
		FreeGamesLabel.SetCaption(caption);
		// The up button stays live below 500 and the down button above 2.0. Both limits are
		// checked against the new bet, never against the pay level's maximum.
		if (BetAmount[CurrentPlayerID] < 500.0f) betUpButton.SetActive();
		else betUpButton.SetActive(false);
		if (BetAmount[CurrentPlayerID] > 2.0f) betDownButton.SetActive();
		else betDownButton.SetActive(false);
	}
}

}
