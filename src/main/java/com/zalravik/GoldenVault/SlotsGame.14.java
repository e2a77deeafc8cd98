package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TXmlNode;

public class SlotsGame {
	// ------------------------------------------------------------------------------------------//
	//    													Properties																									//
	// ------------------------------------------------------------------------------------------//
	static SlotsGame m = null;
	
	CSEReelSet reelSet = null;

	CSEImage background = null;
	CSEDialog BackgroundFadeDialog = null;
	CSEImage BackgroundFadeImage = null;

	CSEButton spinButton = null;
	CSEButton betUpButton = null;
	CSEButton betDownButton = null;
	CSEButton autoplayButton = null;

	CSESlicedDialog SlicedDialog = null;
	CSEDialog RouletteDialog = null;
	CSEDialog DoubleUpDialog = null;
	CSEDialog OptionsScreen = null;

	CSELabel VaultCashLabel = null;
	CSECounter WinningsCounter = null;

	CSEImage FeatureScreen = null;

	CSEDouble DoubleUp = null;
	CSERealRoulette Roulette = null;

	CSELabel FreeGamesLabel = null;
	CSELabel MultiplierLabel = null;
	CSELabel JackpotLabel = null;
	CSETimer GameTimer = null;

	CSECheckBox Play5Reel = null;
	CSECheckBox Play6Reel = null;

	int CurrentPlayerID = 0;

	/**
	 * Per-player settings are indexed by CurrentPlayerID, so it has to stay below the length of
	 * these arrays, which is 10 for reelCount.
	 */
	int reelCount[] = { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
	long FeaturesPlayed[] = FULL_ZERO_LONG();
	long AverageFeatureSpins[] = FULL_ZERO_LONG();
	float BetAmount[] = FULL_ZERO();

	boolean AutoPlay = false;
	boolean FeatureActive = false;
	boolean AutoplayWasDown;

	long CurrentFeatureSpins;

	char FeatureStep = 0;

	byte Paylines[];
	CSEImage PaylineButtons[];

	/**
	 * Held in a FloatPtr so that symbol callbacks can add to the winnings through the reference
	 * they are given.
	 */
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0);
	float WinMultiplier = 1.0f;

	int validPaylines[] = null;
	int validPaylineCount = 0;
	int currentPayline = 0;
	
	String CreditsNames[][] = null;
	int NamesCount[] = null;
	int NamesCapacity[] = null;
	int CategoryCount = 0;
	int CategoryCapacity = 0;

	float VaultCash = 0;
	
	int featureStarted = 0;
	
	int CurrentReelMode = 0;
	
	// ------------------------------------------------------------------------------------------//
	//                  Helper Functions/Callbacks                                               //
	// ------------------------------------------------------------------------------------------//
	void Set2DMode( ) {
		CurrentReelMode = 1;
		reelSet.SetMaxBend( 0.0f );
		reelSet.SetMinSize( 1.0f );
		reelSet.SetBorderSize( );
		reelSet.SetBoundsRect( ItemSize.ReelsetRect.x1, ItemSize.ReelsetRect.y1, ItemSize.ReelsetRect.x2, ItemSize.ReelsetRect.y2 );
		reelSet.SetReelMask( null );
		reelSet.SetSymbolDetail( 1 );
		
		// MultiplierLabel is only non-null during a feature. Its 55-wide box ends at the reel
		// set's right edge and straddles its top edge.
		if ( FeatureActive ) {
			MultiplierLabel.SetBounds( ( ItemSize.ReelsetRect.x2 - 50 ) - 5, ItemSize.ReelsetRect.y1 - 25, 55, 50 );
		}
	}

	/**
	 * Takes both gamble dialogs back from the tile dialog that animated them. Their transition
	 * callbacks are cleared so they cannot fire again, and the game timer resumes.
	 */
	void UnloadGambles( ) {
		SECore.AdoptChild( RouletteDialog );
		SECore.AdoptChild( DoubleUpDialog );

		DoubleUpDialog.SetOnTransitionEnd( null );
		RouletteDialog.SetOnTransitionEnd( null );

		DoubleUpDialog.Disable( );
		RouletteDialog.Disable( );

		Roulette.Disable( );
		DoubleUp.Disable( );

		GameTimer.Enable( );
	}

	void DisableRoulette( ) {
		CSETileDialog tileDialog = new CSETileDialog( );

		SECore.AdoptChild( tileDialog );

		RouletteDialog.SetModal( false );
		RouletteDialog.SetOpaque( false );

		tileDialog.SetNumberOfTiles( 20, 15 );
		// Picks one of eight tile directions at random for the exit animation.
		tileDialog.SetTileDirection( CSETileDialog.TileDirection.forValue( (int)SECore.RANDOM( 8 ) ) );	// Randomly out
		tileDialog.AdoptChild( RouletteDialog );

		// The roulette dialog is parented to the tile dialog, so it animates out with it and is
		// handed back by UnloadGambles once the pop-out ends.
		tileDialog.SetOnTransitionEnd( new SECore.CSEEvent( ) { public void Process( ) { UnloadGambles( ); } } );

		tileDialog.PopOut( );
		// The counter jumps to the final winnings while the tiles are still animating.
		WinningsCounter.SetCurrentValue( Winnings.value );
	}

	void DisableDoubleUp( ) {
		CSETileDialog tileDialog = new CSETileDialog( );
		tileDialog.SetBounds( 0, 0, 800, 600 );

		SECore.AdoptChild( tileDialog );

		DoubleUpDialog.SetModal( false );
		DoubleUpDialog.SetOpaque( false );

		tileDialog.SetNumberOfTiles( 20, 15 );
		tileDialog.SetTileDirection( CSETileDialog.TileDirection.forValue( (int)SECore.RANDOM( 8 ) ) );	// Randomly out
		tileDialog.AdoptChild( DoubleUpDialog );

		tileDialog.SetOnTransitionEnd( new SECore.CSEEvent( ) { public void Process( ) { UnloadGambles( ); } } );
		tileDialog.PopOut( );
	}

	void GenerateFireworks( ) {
		Explode( 15 );
	}

	void GenerateFireworksInTheBack( ) {
		ExplodeInBack( 20 );
	}

	/**
	 * The spin button is activated and the game timer started before SpinClick triggers the first
	 * feature spin.
	 */
	void StartFeature( ) {
		spinButton.SetActive( );
		mActivateTheGameTimer( );
		SpinClick( );
	}

	void FeatureScreenClick( ) {
		// Payline flashing is stopped before the count is cleared, while currentPayline still
		// indexes a live entry.
		if(validPaylineCount != 0){
			validPaylineCount = 0;
			PaylineButtons[Paylines[currentPayline]].SetFlashing(false);
		}

		featureStarted = 0;
		// AutoplayClick is invoked only when autoplay is off.
		if(!AutoPlay) {
			AutoplayClick();
		}
		FeatureScreen.SetBackgroundColor( 1.0f );
		SECore.DestroyGameWindow( FeatureScreen );
		FeatureScreen = null;
	}

	void DeactivateVaultFeature( ) {
		SESound.PlaySoundFX( "sounds/featurecomplete.ogg" );

		// The normal background goes underneath while the fade image shows the feature background
		// at full alpha, so fading it out gives a crossfade.
		background.SetGraphic( CSETexture.Get( "graphics/gamebg.jpg" ) );
		BackgroundFadeImage.SetGraphic( CSETexture.Get( "graphics/gamebg-feature.jpg" ) );
		BackgroundFadeDialog.Enable( );
		BackgroundFadeDialog.SetAlpha( 1.0f );
		BackgroundFadeDialog.FadeOut( );
		
		// These labels exist only while a feature runs. Nulling them matters because Set2DMode
		// reaches MultiplierLabel only when FeatureActive is set.
		SECore.DestroyGameWindow( JackpotLabel );
		JackpotLabel = null;

		SECore.DestroyGameWindow( MultiplierLabel );
		MultiplierLabel = null;

		SESound.StopAllMusic( );

		// Calculate a quick reel spin average
		AverageFeatureSpins[CurrentPlayerID] = ( AverageFeatureSpins[CurrentPlayerID] * ( FeaturesPlayed[CurrentPlayerID] - 1 ) + CurrentFeatureSpins ) / FeaturesPlayed[CurrentPlayerID];
		WinMultiplier = 1.0f;

		// Restore normal gameplay symbols
		while ( reelSet.GetSymbolCount( ) > 15 ) reelSet.RemoveSymbol( reelSet.GetSymbolCount( ) - 1 );

		CSETexture reelItems = CSETexture.Get( "graphics/reelitems.png" );

		// Only indices 0-4, 6, 7 and 9-12 are rebound here, so the other indices keep their
		// current settings.
		reelSet.SetSymbol( 0, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol1Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 1, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol2Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 2, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol3Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 3, reelItems, 0, 0, 6, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol4Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 4, reelItems, 0, 0, 5, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol5Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 6, reelItems, 0, 0, 5, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol7Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 7, reelItems, 0, 0, 5, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol8Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 9, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol10Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 10, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol11Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 11, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol12Callback( apparitions, winnings ); } } );
		reelSet.SetSymbol( 12, reelItems, 0, 0, 3, new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol13Callback( apparitions, winnings ); } } );

		reelSet.SetFlasher( CSETexture.Get( "graphics/flasher.png" ), 0, 0, 0, 0 );
		
		reelSet.DeleteAllPermanentSymbols( );
		reelSet.RandomizeReels( );
		reelSet.DeleteAllOverlays( );

		FreeGamesLabel.SetCaption("");

		VaultCashLabel.Enable( );
		// Vault cash is shown truncated, so 12.9 displays as 12.
		VaultCashLabel.SetCaption( (int)VaultCash );

		FeatureActive =  false;
		FeatureStep = 0;
		if(validPaylineCount != 0) {
			validPaylineCount = 0;
			PaylineButtons[Paylines[currentPayline]].SetFlashing(false);
			reelSet.FullHighlight();
		}
		
		// Restores the autoplay state saved before the feature. Button image ID 1 shows autoplay
		// on and 0 shows it off.
		AutoPlay = AutoplayWasDown;
		if(AutoPlay) {
			autoplayButton.SetNormalID( 1 );
			autoplayButton.SetMouseoverID( 1 );
		}
		else {
			autoplayButton.SetNormalID( 0 );
			autoplayButton.SetMouseoverID( 0 );
		}
	}

	void DeactivateFeature( ) {
		SESound.PlaySoundFX( "sounds/featurecomplete.ogg" );

		background.SetGraphic( CSETexture.Get( "graphics/gamebg.jpg" ) );
		BackgroundFadeImage.SetGraphic( CSETexture.Get( "graphics/gamebg-bookie.jpg" ) );
		BackgroundFadeDialog.Enable( );
		BackgroundFadeDialog.SetAlpha( 1.0f );
		BackgroundFadeDialog.FadeOut( );

		SECore.DestroyGameWindow( JackpotLabel );
		JackpotLabel = null;

		SECore.DestroyGameWindow( MultiplierLabel );
		MultiplierLabel = null;

		SESound.StopAllMusic( );

		// Calculate a quick reel spin average
		AverageFeatureSpins[CurrentPlayerID] = ( AverageFeatureSpins[CurrentPlayerID] * ( FeaturesPlayed[CurrentPlayerID] - 1 ) + CurrentFeatureSpins ) / FeaturesPlayed[CurrentPlayerID];
		WinMultiplier = 1.0f;

		// Restore normal gameplay symbols
		while ( reelSet.GetSymbolCount( ) > 15 ) reelSet.RemoveSymbol( reelSet.GetSymbolCount( ) - 1 );
		reelSet.DeleteAllPermanentSymbols( );
		reelSet.RandomizeReels( );
		reelSet.DeleteAllOverlays( );

		reelSet.SetSymbol( 8, CSETexture.Get( "graphics/wildcard.jpg" ), 64 + 4, 64, ItemSize.MaxWildcards[ItemSize.PayLevel], new SECore.CSESymbolEvent( ) { public boolean Process (int apparitions, SECore.FloatPtr winnings) { return Symbol9Callback( apparitions, winnings ); } }, null, false, true );

		FreeGamesLabel.SetCaption("");

		VaultCashLabel.Enable( );

		FeatureActive =  false;
		FeatureStep = 0;
		if(validPaylineCount != 0) {
			validPaylineCount = 0;
			PaylineButtons[Paylines[currentPayline]].SetFlashing(false);
			reelSet.FullHighlight();
		}
		
		AutoPlay = AutoplayWasDown;
		if(AutoPlay) {
			autoplayButton.SetNormalID( 1 );
			autoplayButton.SetMouseoverID( 1 );
		}
		else {
			autoplayButton.SetNormalID( 0 );
			autoplayButton.SetMouseoverID( 0 );
		}
	}

	void DisableButtons( ) {
		spinButton.SetActive( false );
		betUpButton.SetActive( false );
		betDownButton.SetActive( false );
	}

	void EnableButtons( ) {
		// Bet up is offered only below 500 and bet down only above 1, so the buttons keep the bet
		// within 1 to 500.
		spinButton.SetActive( );
		if ( BetAmount[CurrentPlayerID] < 500 ) betUpButton.SetActive( );
		if ( BetAmount[CurrentPlayerID] > 1 ) betDownButton.SetActive( );
	}

	void Set5Reels( ) {
		// Ignored while the reels are spinning or a feature is active.
		if(((reelSet.IsEnabled( ) && reelSet.Running( ))) || FeatureActive) return;

		// The flashing payline is stopped before validPaylines is dropped, because currentPayline
		// indexes that array.
		if(validPaylineCount != 0) {
			PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
			validPaylineCount = 0;
			validPaylines = null;
		}
		
		reelCount[CurrentPlayerID] = 5;
		reelSet.SetReelCount(5);
		reelSet.SetVisibleSymbols(3);
		reelSet.RandomizeReels();

		// The checkboxes exist only while the options screen is open.
		if(OptionsScreen != null) {
			Play5Reel.SetChecked( true );
			Play6Reel.SetChecked( false );
		}
	}

	void Set6Reels( ) {
		if(((reelSet.IsEnabled( ) && reelSet.Running( ))) || FeatureActive) return;

		if(validPaylineCount != 0) {
			PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
			validPaylineCount = 0;
			validPaylines = null;
		}

		reelCount[CurrentPlayerID] = 6;
		reelSet.SetReelCount(6);
		reelSet.SetVisibleSymbols(3);
		reelSet.RandomizeReels();

		if(OptionsScreen != null) {
			Play5Reel.SetChecked( false );
			Play6Reel.SetChecked( true );
		}
	}

	void HideTheSlicedDialog( ) {
		SlicedDialog.PopOut( );
	}

	/**
	 * Each swap flips which bound moves, so the bound that stays still always holds the pivot.
	 * When the two bounds meet, that slot is final and both recursive calls skip it.
	 */
	void QuickSort( int CategoryNum, int start, int end ) {
		if ( start < end ) {
			int upperBound = start;
			int lowerBound = end;
			boolean Up = true;
			String temp;

			while ( upperBound < lowerBound ) {
				if ( CreditsNames[CategoryNum][upperBound].compareTo( CreditsNames[CategoryNum][lowerBound] ) > 0 ) {
					temp = CreditsNames[CategoryNum][upperBound];
					CreditsNames[CategoryNum][upperBound] = CreditsNames[CategoryNum][lowerBound];
					CreditsNames[CategoryNum][lowerBound] = temp;
					if ( Up ) Up = false;
					else Up = true;
				}
				if ( Up ) upperBound++;
				else lowerBound--;
			}

			QuickSort( CategoryNum, start, upperBound - 1 );
			QuickSort( CategoryNum, upperBound + 1, end );
		}
	}

	void SortCreditsNames( ) {
	}

	void LoadCreditsNames( String filename ) {
		CategoryCount = 0;
		NamesCount = null;

		TXmlNode xmlTree = new TXmlNode( );
		xmlTree.ParseFile( "credits.xml" );

		TXmlNode node;
		if ( xmlTree.HasChildren( ) ) {

			node = xmlTree.GetChild( "Categories" );
			if ( node != null ) {
				TXmlNode child;
				node.ResetChildren( );
				while ( ( child = node.GetNextChild( ) ) != null ) {
					if ( child.GetName( ) == "Category" ) {

						String[][] tempCreditsNames;
						int[] tempNamesCount;
						int[] tempNamesCapacity;

						// Category arrays grow by 4 at a time, and all three parallel arrays are
						// copied together so they stay the same length.
						if ( CategoryCount == CategoryCapacity ) {
							if ( CategoryCapacity == 0 ) {
								CategoryCapacity = 4;
								NamesCapacity = new int[CategoryCapacity];
								NamesCount = new int[CategoryCapacity];
								CreditsNames = new String[CategoryCapacity][];
							}
							else {
								tempNamesCount = NamesCount;
								tempNamesCapacity = NamesCapacity;
								tempCreditsNames = CreditsNames;

								CategoryCapacity += 4;
								NamesCapacity = new int[CategoryCapacity];
								NamesCount = new int[CategoryCapacity];
								CreditsNames = new String[CategoryCapacity][];
	
								System.arraycopy( tempNamesCapacity, 0, NamesCapacity, 0, CategoryCount );
								System.arraycopy( tempNamesCount, 0, NamesCount, 0, CategoryCount );
								System.arraycopy( tempCreditsNames, 0, CreditsNames, 0, CategoryCount );

								tempNamesCount = null;
								tempNamesCapacity = null;
								tempCreditsNames = null;
							}
						}

						// Slot 0 is taken by the category title, so the count starts at 1 and
						// capacity at 8. The 8th item fills the array and makes it grow to 16.
						NamesCount[CategoryCount] = 1;
						NamesCapacity[CategoryCount] = 8;
						CreditsNames[CategoryCount] = new String[NamesCapacity[CategoryCount]];
						CreditsNames[CategoryCount][0] = child.GetAttribute( "name" );

						TXmlNode subchild;
						child.ResetChildren( );
						while ( ( subchild = child.GetNextChild( ) ) != null ) {
							if ( subchild.GetName( ) == "item" ) {
								String Name = subchild.GetAttribute( "name" );

								String[] tempCreditsName;

								if ( NamesCount[CategoryCount] == NamesCapacity[CategoryCount] ) {
									tempCreditsName = CreditsNames[CategoryCount];

									NamesCapacity[CategoryCount] += 8;
									CreditsNames[CategoryCount] = new String[NamesCapacity[CategoryCount]];
									System.arraycopy( tempCreditsName, 0, CreditsNames[CategoryCount], 0, NamesCount[CategoryCount] );

									tempCreditsName = null;
								}

								CreditsNames[CategoryCount][NamesCount[CategoryCount]] = Name;
								NamesCount[CategoryCount]++;
							}
						}
						CategoryCount++;
					}
				}

				// Sort the names of each category; index 0 holds the category title
				for ( int i = 0; i < CategoryCount; i++ ) {
					// A category holding only its title has NamesCount 1, so end 0 is below start
					// 1 and nothing is sorted.
					QuickSort( i, 1, NamesCount[i] - 1 );
				}
			}
		}
	}

	// ------------------------------------------------------------------------------------------//
	//	Delegates
	// ------------------------------------------------------------------------------------------//
	public static class PlayNextSoundPart extends SECore.CSEEvent { public void Process ( ) { m.mPlayNextSoundPart( ); } }
	public static class CheckCurrentGoldFrame extends SECore.CSEEvent { public void Process ( ) { m.mCheckCurrentGoldFrame( ); } }
	public static class ActivateTheGameTimer extends SECore.CSEEvent { public void Process ( ) { m.mActivateTheGameTimer( ); } }
	public static class ForceStopDials extends SECore.CSEEvent { public void Process ( ) { m.mForceStopDials( ); } }
	public static class UpdateDials extends SECore.CSEEvent { public void Process ( ) { m.mUpdateDials( ); } }

}
