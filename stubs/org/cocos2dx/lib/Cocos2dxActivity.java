package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this project): the
 * game's content is a plain full-screen view, and Cocos2dxHelper is readied for this context.
 */
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		View game = new View(this);
		game.setBackgroundColor(Color.BLACK);
		setContentView(game);
	}
}
