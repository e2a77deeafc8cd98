package com.zalravik.GoldenVault;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;

public class SlotsGame {
	   
	static SlotsGame	m=null;
	  
	  String	MenuClickSound;
	 
	  CSEFont		VerdanaMed;
	  
	void			HighScoresClick(){
	
		SESound.PlaySoundFX(MenuClickSound);
		
		ShowHighScores();
	}
	
	
	CSELabel[] 		CreditsNamesLabels=new CSELabel[16];

	
	void	OnCreditsTimerTick(){
		
		// Ticks arrive every 2000 ms, but a new burst starts only once the previous fireworks
		// object is no longer attached, so ticks during a running display do nothing.
		if(SECore.IsChild(CreditsFireworks)==false){

			// NamesCount is indexed by CurrentCategory, so it must hold at least CategoryCount
			// entries.
			if(CurrentName>=NamesCount[CurrentCategory]){
				
				CurrentName=0;

				// CreditsClick refuses to open when CategoryCount is 0, so this modulo never
				// divides by zero; after the last category it wraps back to 0.
				CurrentCategory=(CurrentCategory+1)%CategoryCount;
			}
			
			// Only 15 labels are created in CreditsClick; this loop and the one in
			// OnCreditsSliceLand must stay within that count.
			for(int i=0;i<15;i++)
				CreditsNamesLabels[i].Disable();

		    CreditsFireworks=new CSEFireworks();
		    
		    CreditsScreen.AdoptChild(CreditsFireworks);
		    
			// With these vectors the path spans x 206-206 = 0 to 206+300 = 506 at y 70, inside the
			// 512-wide credits dialog.
			TVec2	OriginCoord=new TVec2(206,70);
			
			TVec2	 LeftVector=new TVec2(-206,0);
			
			TVec2   RightVector=new TVec2(300,0);
			
			TVec2	VelocityRange=new TVec2(0,0);
			
			TVec2	AccelerationRange=new TVec2(0,320);
			
			CreditsEmitter=CreditsFireworks.GenerateFire(OriginCoord, LeftVector, RightVector, 50,
					sparksGraphic,
					VelocityRange,AccelerationRange,15);
			
			CreditsEmitter.SetLifetime(1000000);
			CreditsEmitter.SetParticleLifetime(250);
					
			CreditsEmitter.SetMaxParticles(1000);
			CreditsEmitter.SetBurstCount(50);
			
			CreditsEmitter.SetPathSpeed(0.2f);
			
			// Names are revealed from the emitter's trajectory steps, not from the timer itself.
			CreditsEmitter.SetOnTrajectoryStep(new SECore.CSEEmitterEvent(){

				@Override
				public void Process(CSEEmitter eParent) {
					ShowCreditsName(eParent);
				}});
		}
	}
	
	void	OnCreditsSliceLand(int layer){
		
		// Setup runs only when the slice with layer 4 lands; other layers are ignored.
		if(layer==4){
		
			CreditsScreen.FadeBackground();
			
			
			CreditsTimer=new CSETimer();
			
			CreditsScreen.AdoptChild(CreditsTimer);
			
			CreditsTimer.SetInterval(2000);
			
			CreditsTimer.SetOnTickEvent(new SECore.CSEEvent(){

				@Override
				public void Process() {
					
					OnCreditsTimerTick();
					
				}});
			
			// The labels are built in CreditsClick but attached only here, so no names show before
			// the slice lands.
			for(int i=0;i<15;i++){
				
				CreditsScreen.AdoptChild(CreditsNamesLabels[i]);
			}

			CurrentCategory=0;
			
			CurrentName=0;
			
			// Runs the first tick at once so names start without waiting for the first 2000 ms
			// interval.
			OnCreditsTimerTick();

		}
	}
	
	CSESlicedDialog		CreditsScreen=null;
	
	CSEFireworks	CreditsFireworks=null;
	 CSEEmitter				CreditsEmitter;
	 CSETexture	sparksGraphic;
	
	int		currentCreditsSlice;
	 
	 /**
	  * Does nothing when there are no categories or the credits screen is already open.
	  */
	 void	CreditsClick(){
		 
		 if(CategoryCount==0)
			 return;
		 
		 else if(SECore.IsChild(CreditsScreen)==true)
			  return;
		 
		 CurrentCategory=0;
		 
		 CurrentName=0;
		 
		 CreditsScreen=new CSESlicedDialog();
		 
		 CreditsScreen.SetBounds(144,86,512,427);
		 
		 CreditsScreen.SetOnSliceBouncedBack(new SECore.CSEReelEvent(){

			@Override
			public void Process(int layer) {
				
				OnCreditsSliceLand(layer);
				
			}});
		 
		 CreditsScreen.SetBorder(10, 10);
		 
		 SECore.AdoptChild(CreditsScreen);
		 
		 CreditsBackground=SECore.CREATE_ORPHAN_GAME_WINDOW("CreditsBackground",
				 new CSEImage(CSETexture.Get("graphics/dialog.png")));
			 
		 // Same size as the credits dialog, placed at its origin.
		 CreditsBackground.SetBounds(0,0,512,427);
		 
		 CreditsBackground.SetShadow();
		 
		 CSELabel	TitleLabel=new CSELabel();
		 
		 TitleLabel.SetCaptionAutoFormat(false);
		 
		 TitleLabel.SetCaption(SECore.GET_STRING("credits_title"));
		 
		 TitleLabel.SetFont(VerdanaMed, 24);
		 
		 TitleLabel.SetBounds(40, 10, 240, 28);
		 
		 for(int i=0;i<15;i++){
			 
			 CreditsNamesLabels[i]=new CSELabel("");
			 
			 CreditsNamesLabels[i].SetFont(VerdanaMed, 22);
			 
			 CreditsNamesLabels[i].SetBounds(50,i*20+50,300,30);
			 
		 }
		 
		 TRect	CloseCoords=new TRect(197,373,324,406);
		 
		 CreditsBackground.RemoveHotspot(0);
		 
		 CreditsBackground.AddHotspot(CloseCoords, new SECore.CSEEvent(){

			@Override
			public void Process() {

				HideCreditsScreen();
				
			}});
		 
		 CreditsScreen.AdoptChild(CreditsBackground);
		 
		 CreditsScreen.AdoptChild(TitleLabel);
		 
		 // The entry direction is picked from SECore.RANDOM(8) each time the screen opens.
		 CreditsScreen.SetSliceDirection(CSESlicedDialog.SliceDirection.forValue((int)SECore.RANDOM(8)));
		 
		 CreditsScreen.PopIn();
		 
		 currentCreditsSlice=0;
	 }
	 
	 // Player scores
		int		CurrentPlayerID=0;
		/**
		 * Score and BankBalance hold 10 entries each; every per-player array is read with
		 * CurrentPlayerID, which must stay a valid index for all of them.
		 */
		float[] Score=new float[]{1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
		float[] BankBalance=new float[]{-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000};
		float[] SessionSpendings=FULL_ZERO();
		float[] SessionWins=FULL_ZERO();
		long[] SessionRunningTime=FULL_ZERO_LONG();
		long[] GamesPlayed=FULL_ZERO_LONG();
		long[] FeaturesPlayed=FULL_ZERO_LONG();
		long[] AverageFeatureSpins=FULL_ZERO_LONG();
		long[] LastFeatureSpins=FULL_ZERO_LONG();
		/**
		 * Double-up counts are held in LongPtr wrappers; the stats screen reads their value field.
		 */
		SECore.LongPtr[] DoubleupsWon=FULL_ZERO_LONGPTR();
		SECore.LongPtr[] DoubleupsLost=FULL_ZERO_LONGPTR();

		float[] LargestWin=FULL_ZERO();
		float[] LargestFeatureWin=FULL_ZERO();
		
		/**
		 * The stats screen shows only entry 0 of this array, not the current player's entry.
		 */
		float[] PlayerHighScores=new float[10];

	CSEDialog		StatsScreen=null;
	
	/**
	 * Must only be called while the stats screen is open; clearing the field lets ShowStatsScreen
	 * open a new one.
	 */
	void			HideStatsScreen(){
		
		StatsScreen.PopOut();
		
		StatsScreen.FadeBackground(0.5f,1);

		StatsScreen=null;
		
	}
	
	
	// Create stats screen
		void			ShowStatsScreen(){
			
			// Prevents a second stats dialog while one is showing.
			if(StatsScreen!=null)	return;
			
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			
			// Create main dialog
			StatsScreen=new CSEDialog(true);
			
			// Starts at y -500 with height 500, fully above the view, and slides down toward
			// coordinate 50.
			StatsScreen.SetBounds(100,-500,600,500);
			
			StatsScreen.SetTargetCoordinate(50);
			
			StatsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
			
			StatsScreen.SetPopupSpeed(20);
			
			SECore.AdoptChild(StatsScreen);
			
			StatsScreen.SetModal(true);
			
			StatsScreen.SetAutoDelete();
			
			// Create dialog background
			CSEImage		DialogBackground=new CSEImage(CSETexture.Get("graphics/dialog.png"));
			
			CSELabel			TitleLabel=new CSELabel();
			
			TitleLabel.SetCaptionAutoFormat(false);
			
			TitleLabel.SetCaption(SECore.GET_STRING("stats_title"));
			
			TitleLabel.SetFont(VerdanaMed, 24);
			
			TitleLabel.SetBounds(15, 17, 240, 28);
			
			StatsScreen.AdoptChild(DialogBackground);
			
			StatsScreen.AdoptChild(TitleLabel);
			
			DialogBackground.SetBounds(0,0,600,500);
			
			TRect	CloseCoords=new TRect(230,438,376,475);
			
			DialogBackground.AddHotspot(CloseCoords, new SECore.CSEEvent(){

				@Override
				public void Process() {

					HideStatsScreen();
					
				}});
			
			// Rows fall at 60, 85, 110, 135, 160, then 205 to 330, then 375 and 400; the last row
			// ends at 432, above the close area starting at 438.
			float	CurrentTop=60;
			
			float	LineSize=25;
			
			float 	LeftTitle=30;
			
			float	LeftContent=300;
	
			// Create content labels
			CSELabel	NewLabel;
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_balance")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(BankBalance[CurrentPlayerID]);
			
			CurrentTop+=LineSize;
			
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_credits")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(Score[CurrentPlayerID]);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_spendings")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(SessionSpendings[CurrentPlayerID]);
			
			CurrentTop+=LineSize;
		
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_win")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(SessionWins[CurrentPlayerID]);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_runtime")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			// SessionRunningTime is in milliseconds; 3,725,000 ms gives 1 h, 62 % 60 = 2 min and
			// 3725 % 60 = 5 s, shown as "01:02:05". Hours are not wrapped at 24.
			String h=String.valueOf((int)(SessionRunningTime[CurrentPlayerID]/(1000*60*60)));
			
			// This local m shadows the static field m, so inside this method m is the minutes
			// string.
			String m=String.valueOf((int)((SessionRunningTime[CurrentPlayerID]/(1000*60))%60));
			
			String s=String.valueOf((int)((SessionRunningTime[CurrentPlayerID]/1000)%60));
			
			// Pads only single-digit parts, so 100 hours or more prints three digits.
			if(h.length()<2) h="0"+h;
			
			if(m.length()<2) m="0"+m;
			
			if(s.length()<2) s="0"+s;
			
			NewLabel.SetCaption(h+":"+m+":"+s);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			// Extra 20 px gap separates the session block from the game counts.
			CurrentTop+=LineSize+20;
			
			

			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_played")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(GamesPlayed[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_features")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(FeaturesPlayed[CurrentPlayerID]+" (Av. "+
								AverageFeatureSpins[CurrentPlayerID]+" spins)");
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_last")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(LastFeatureSpins[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_historical")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);

			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(PlayerHighScores[0]);
					
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_dblwon")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(DoubleupsWon[CurrentPlayerID].value);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			CurrentTop+=LineSize;
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_dbllost")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(DoubleupsLost[CurrentPlayerID].value);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);

			
			// Extra 20 px gap before the largest-win rows.
			CurrentTop+=LineSize+20;
			
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_largest")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(LargestWin[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaption(SECore.GET_STRING("stats_maxfeature")+" :");
					
			NewLabel.SetBounds((int)LeftTitle,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			
			NewLabel=new CSELabel();
			
			NewLabel.SetFont(VerdanaMed, 28);
			
			NewLabel.SetCaptionAutoFormat();
			
			NewLabel.SetCaption(LargestFeatureWin[CurrentPlayerID]);
			
			NewLabel.SetBounds((int)LeftContent,(int)CurrentTop, 200, 32);
			
			StatsScreen.AdoptChild(NewLabel);
			
			CurrentTop+=LineSize;
			
			StatsScreen.PopIn();
			
			StatsScreen.FadeBackground(1.0f,0.25f,0.025f);
			
	}
		
		
		CSEDialog		ShortcutsScreen=null;
		
		
		/**
		 * Must only be called while the shortcuts screen is open; clearing the field marks it
		 * closed.
		 */
		void			HideShortcutsScreen(){
			
			ShortcutsScreen.PopOut();
			
			ShortcutsScreen.FadeOut();
			
			ShortcutsScreen.FadeBackground(0.5f,1);

			ShortcutsScreen=null;
			
		}
		
	CSEImage		CreditsBackground=null;
	
	CSETimer		CreditsTimer=null;
	
	/**
	 * Stays null until set elsewhere; CreditsClick checks only CategoryCount before the timer
	 * reads it.
	 */
	int			NamesCount[]=null;
	
	int			CategoryCount=0;
	int			CurrentCategory=0;
	int			CurrentName=0;
	
}
