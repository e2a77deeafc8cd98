package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEScreenFade extends CSEWindow {
	public CSEScreenFade() {}
	public void SetFadeSpeed(float p0) {  }
	public void SetOnFadeFinish(SECore.CSEEvent p0) {  }
}
