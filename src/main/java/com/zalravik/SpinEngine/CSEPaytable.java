package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEPaytable extends CSEWindow {
	public CSEPaytable() {}
	public void Enable() {  }
	public void SetBackgroundImage(CSETexture p0) {  }
	public void SetBounds(int p0, int p1, int p2, int p3) {  }
	public void SetFont(CSEFont p0, float p1, TColor32 p2) {  }
	public void SetHotspot(float p0, float p1, float p2, float p3) {  }
	public void SetOnClickEvent(SECore.CSEEvent p0) {  }
	public void SetReelSet(CSEReelSet p0) {  }
	public void SetSymbol(int p0, int p1, int p2, boolean p3, int p4) {  }
	public void SetSymbolSize(int p0, int p1) {  }
}
