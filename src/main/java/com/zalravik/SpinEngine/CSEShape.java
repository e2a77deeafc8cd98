package com.zalravik.SpinEngine;

import com.zalravik.iEngine.*;
import java.io.*;

public class CSEShape {
	public CSEShape() {}
	public void AddSegment(SECore.fSegment p0) {  }
}
