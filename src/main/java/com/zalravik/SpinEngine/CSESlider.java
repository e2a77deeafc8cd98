package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSESlider extends CSEWindow {
	public CSESlider() {}
	public int GetPosition() { return 0; }
	public void SetBounds(int p0, int p1, int p2, int p3) {  }
	public void SetMaxPosition(int p0) {  }
	public void SetOnClick(SECore.CSEEvent p0) {  }
	public void SetPosition(int p0) {  }
	public void SetSliderImage(CSETexture p0) {  }
}
