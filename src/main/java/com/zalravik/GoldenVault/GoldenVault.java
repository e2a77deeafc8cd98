/*
 * Starts the slot game: Main hands the engine a title, a 480 by 320 size, a flag and two
 * callbacks, and those callbacks build and then tear down a SlotsGame.
 */
package com.zalravik.GoldenVault;

import com.zalravik.SpinEngine.SECore;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.TPlatform;

public class GoldenVault extends AppDelegate
{
    SlotsGame game = null;

    void LoadingProc()
    {
        game = new SlotsGame();
        game.LoadOptionsData();
        game.LoadingProc();
    }
    
    void UnloadingProc() 
    { 
        // This needs an earlier load, because game stays null until LoadingProc runs; clearing the
        // reference afterwards means the next load starts from a new SlotsGame.
        game.UnloadingProc();
        game = null;
    }
    
    @Override
    public void Main(TPlatform platform) 
    {
       SECore.Initialize(platform, "Golden Vault", 480, 320,  true , new load(), new unload());
    }

    class load extends SECore.CSEEvent
    {
        @Override
        public void Process()
        {
            LoadingProc();
        }
    }

    class unload extends SECore.CSEEvent
    {
        @Override
        public void Process()
        {
            UnloadingProc();
        }   
    }
}
