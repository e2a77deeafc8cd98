package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEDouble extends CSEWindow {
	public CSEDouble() {}
	public void BringToFront() {  }
	public void Disable() {  }
	public void Gamble(SECore.FloatPtr p0) {  }
	public void LoadResultsFromFile(DataInputStream p0) {  }
	public void SaveResultsToFile(DataOutputStream p0) {  }
	public void SetBackgroundImage(CSETexture p0) {  }
	public void SetBlackRect(TRect p0) {  }
	public void SetClubsRect(TRect p0) {  }
	public void SetColorWinPosition(TPoint p0) {  }
	public void SetDiamondsRect(TRect p0) {  }
	public void SetDisplayRect(TRect p0) {  }
	public void SetExitImage(CSETexture p0, int p1, int p2) {  }
	public void SetExitRect(TRect p0) {  }
	public void SetFont(CSEFont p0, float p1) {  }
	public void SetHeartsRect(TRect p0) {  }
	public void SetHistoryImage(CSETexture p0, int p1, int p2) {  }
	public void SetHistoryRect(TRect p0) {  }
	public void SetNoHistoryImage(CSETexture p0) {  }
	public void SetOnDisableEvent(SECore.CSEEvent p0) {  }
	public void SetRedRect(TRect p0) {  }
	public void SetSounds(String p0, String p1, String p2, String p3) {  }
	public void SetSpadesRect(TRect p0) {  }
	public void SetSuitWinPosition(TPoint p0) {  }
	public void SetTurnClubsImage(CSETexture p0, int p1, int p2) {  }
	public void SetTurnDiamondsImage(CSETexture p0, int p1, int p2) {  }
	public void SetTurnHeartsImage(CSETexture p0, int p1, int p2) {  }
	public void SetTurnRect(TRect p0) {  }
	public void SetTurnSpadesImage(CSETexture p0, int p1, int p2) {  }
	public void SetWinTrackingVariables(SECore.LongPtr p0, SECore.LongPtr p1) {  }
}
