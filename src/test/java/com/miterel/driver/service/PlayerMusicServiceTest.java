/*
 * Checks that starting PlayerMusicService leaves its media player playing the bundled silent sound
 * in a loop.
 */
package com.miterel.driver.service;

import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.miterel.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PlayerMusicServiceTest {

	@Test
	public void theServiceLoopsTheSilentSound() throws Exception {
		// The phone's media player knows the sound: res/raw/silent, a quarter second.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.miterel.driver/" + R.raw.silent),
				new ShadowMediaPlayer.MediaInfo(250, 0));
		ServiceController<PlayerMusicService> service = Robolectric.buildService(PlayerMusicService.class).create().startCommand(0, 1);
		// The player field is private, so it is read by reflection. Renaming mMediaPlayer breaks
		// this test at run time, not at compile time.
		Field f = PlayerMusicService.class.getDeclaredField("mMediaPlayer");
		f.setAccessible(true);
		MediaPlayer player = (MediaPlayer) f.get(service.get());
		assertTrue(player.isLooping());
		assertTrue(player.isPlaying());
		service.destroy();
	}
}
