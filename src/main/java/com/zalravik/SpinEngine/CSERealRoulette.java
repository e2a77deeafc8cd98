package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSERealRoulette extends CSEWindow {
	public CSERealRoulette() {}
	public void Disable() {  }
	public void Gamble(SECore.FloatPtr p0) {  }
	public int GetLastNumber() { return 0; }
	public boolean LoadResultsFromFile(DataInputStream p0) { return false; }
	public void SaveResultsToFile(DataOutputStream p0) {  }
	public void SetBigFont(CSEFont p0) {  }
	public void SetBounds(int p0, int p1, int p2, int p3) {  }
	public void SetFont(CSEFont p0) {  }
	public void SetOnDisableEvent(SECore.CSEEvent p0) {  }
	public void SetOnSpinEnd(SECore.CSEEvent p0) {  }
	public void SetWinTrackingVariables(SECore.LongPtr p0, SECore.LongPtr p1) {  }
}
