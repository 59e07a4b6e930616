/*
 * Renders the drop cover onto a surface in a loop (lock, draw, post, update) until stopped or draw
 * returns false, then calls finish.
 */
package com.dk.view.drop;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class ExplosionUpdateThread extends Thread {
	
	private boolean running = false;
	
	private SurfaceHolder surfaceHolder;
	private DropCover dropCover;
	
	public ExplosionUpdateThread(SurfaceHolder surfaceHolder, DropCover dropCover) {
		this.surfaceHolder = surfaceHolder;
		this.dropCover = dropCover;
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		boolean state = true;
		while (running && state) {
			Canvas c = surfaceHolder.lockCanvas();
			// lockCanvas may return null when the surface is not ready, and the loop then retries
			// without drawing.
			if (c != null) {
				state = dropCover.draw(c);
				surfaceHolder.unlockCanvasAndPost(c);
				dropCover.update();
			}
		}
		dropCover.finish();
	}
	
}
