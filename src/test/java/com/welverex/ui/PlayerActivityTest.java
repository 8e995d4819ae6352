/*
 * Opens video courses in PlayerActivity and checks the chapter list, the tabs, chapter taps,
 * playback on completion and the refusal of a paid chapter. It also checks the control panel's
 * times, seek, pause, volume and orientation. Every player is opened the way a course row opens
 * it: the course is fetched, IntentUtils.courseController builds the intent, and Host.follow
 * starts the activity. Playback is confirmed by the video URI a chapter id maps to under MEDIA.
 * waitFor moves the main looper's clock forward, since each chapter plays only after its
 * authorisation answer and a delay.
 */
package com.welverex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.welverex.Host;
import com.welverex.R;
import com.welverex.api.server.CourseApi;
import com.welverex.model.dto.CourseDTO;
import com.welverex.ui.widget.player.QYMediaWidget;
import com.welverex.ui.widget.player.base.BaseMediaPlayerWidget;
import com.welverex.ui.widget.player.base.MediaPlayerWidgetFactory;
import com.welverex.utils.IntentUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The player: a video course's chapters, their play authorisation, playback and its controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

	/**
	 * A chapter with id N is played from MEDIA + N + ".mp4", and assertPlays relies on this form.
	 */
	private static final String MEDIA = "http://203.0.113.10/media/";

	@Before
	public void setUp() {
		Host.startServer();
	}

	/** Opens a course as a course row does (IntentUtils.courseController) and waits for its first chapter. */
	private PlayerActivity open(String courseId, String firstChapter) {
		// getCourse is read synchronously through .data, so the course is at hand before the
		// intent is built.
		CourseDTO course = (CourseDTO) CourseApi.getCourse(RuntimeEnvironment.getApplication(), courseId).data;
		// A throwaway activity launches the player, and Host.follow then starts the PlayerActivity
		// this launch asked for.
		IntentUtils.courseController(Robolectric.buildActivity(Activity.class).setup().get(), course);
		PlayerActivity player = (PlayerActivity) Host.follow(PlayerActivity.class, 5);
		assertPlays(player, firstChapter);
		return player;
	}

	private PlayerActivity open() {
		// Course 1's first chapter has id 10111.
		return open("1", "10111");
	}

	/** Runs the main looper with its clock moving on (playback starts 2 s after the authorisation). */
	private static boolean waitFor(BooleanSupplier condition) {
		// The loop ends after 20 s of real time. Each turn moves the looper's clock on by 100 ms
		// and then sleeps 10 ms, so background requests can answer between turns.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A timeout only returns false; callers assert after it, so the failure shows what was
		// actually found.
		return false;
	}

	private static ShadowVideoView video(PlayerActivity player) {
		return shadowOf((VideoView) player.findViewById(R.id.play_video_view));
	}

	private static void assertPlays(PlayerActivity player, String chapter) {
		String url = MEDIA + chapter + ".mp4";
		// The result of waitFor is ignored because the assertEquals below reports the URL that was
		// actually set.
		waitFor(() -> url.equals(video(player).getVideoURIString()));
		assertEquals(url, video(player).getVideoURIString());
	}

	private static ListView chapters(PlayerActivity player) {
		ViewPager pager = (ViewPager) player.findViewById(R.id.player_viewPager);
		// The chapter list is the pager's first ListView child; the other tabs' pages are not
		// ListViews.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i) instanceof ListView)
				return (ListView) pager.getChildAt(i);
		throw new AssertionError("no chapter list");
	}

	@Test
	public void openingAVideoCoursePlaysItsFirstChapterUnderItsTabs() {
		PlayerActivity player = open();
		List<String> screen = Host.screen(player);
		assertTrue(screen.toString(), screen.containsAll(List.of("章节目录", "课程简介", "评论",
				"课程目录", "第一章 基础", "1.1 环境搭建", "从零开始学习 Java 语言的基础与面向对象")));
		assertEquals("Java 入门", ((TextView) player.findViewById(R.id.play_video_title_text)).getText().toString());
		// a tab tap turns the pager to that tab's page
		ViewGroup tabs = (ViewGroup) ((ViewGroup) player.findViewById(R.id.player_tabs)).getChildAt(0);
		// The tab strip's first child holds one view per tab, so child 1 is the second tab,
		// "课程简介".
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) player.findViewById(R.id.player_viewPager)).getCurrentItem());
	}

	@Test
	public void aChapterTapPlaysThatChapter() {
		PlayerActivity player = open();
		ListView list = chapters(player);
		// rows: head, 第一章, 1.1, 1.2, 第二章, 2.1, 2.2; a section row plays nothing
		list.performItemClick(null, 4, 4);
		list.performItemClick(null, 3, 3);
		assertPlays(player, "10112");
		// The toast carries the title of the chapter that was chosen.
		assertEquals("1.2 变量与类型", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void completionPlaysTheNextChapterAndEndsAfterTheLast() {
		PlayerActivity player = open();
		// Calling the completion listener directly stands for the end of the video, so the next
		// chapter, 10112, should follow.
		video(player).getOnCompletionListener().onCompletion(null);
		assertPlays(player, "10112");
		// course 3 has a single chapter
		player = open("3", "10311");
		video(player).getOnCompletionListener().onCompletion(null);
		// With no chapter left after 10311, the player finishes itself and shows "播放结束".
		assertTrue(player.isFinishing());
		assertEquals("播放结束", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondPlayerOpenedWhileAChapterAwaitsItsAuthorisationLeavesItToTheFirst() {
		PlayerActivity first = open();
		chapters(first).performItemClick(null, 3, 3); // 1.2, its authorisation not yet back
		CourseDTO course = (CourseDTO) CourseApi.getCourse(RuntimeEnvironment.getApplication(), "3").data;
		// Launching from the first player: the second player starts while 1.2's answer is still
		// pending.
		IntentUtils.courseController(first, course);
		PlayerActivity second = (PlayerActivity) Host.start(Host.nextStarted());
		// Each player must end on its own chapter, so the late answer for 10112 reaches the first
		// player and not the second.
		assertPlays(first, "10112");
		assertPlays(second, "10311");
	}

	@Test
	public void aPaidChapterIsRefusedAndEndsThePlayer() {
		PlayerActivity player = open();
		// 2.1 类与对象 is paid, and nothing was bought: the server's play check fails
		chapters(player).performItemClick(null, 5, 5);
		// The server refuses the play check, and the player closes after an "onError" toast.
		waitFor(player::isFinishing);
		assertTrue(player.isFinishing());
		assertEquals("onError", ShadowToast.getTextOfLatestToast());
		// The refused chapter's URL is never set, so the video view still holds 10111.
		assertTrue(video(player).getVideoURIString().endsWith("10111.mp4"));
	}

	@Test
	public void controlPanelShowsTimesSeeksPlaysPausesSetsVolumeAndTurns() {
		PlayerActivity player = open();
		VideoView view = (VideoView) player.findViewById(R.id.play_video_view);
		ShadowVideoView video = shadowOf(view);
		TextView current = (TextView) player.findViewById(R.id.currentTime);
		TextView duration = (TextView) player.findViewById(R.id.durationTime);
		// 3725000 ms is 1:02:05 and 125000 ms is 02:05. Times under an hour show as mm:ss and
		// longer ones as h:mm:ss, as the two texts below show.
		video.setDuration(3725000);
		view.seekTo(125000);
		video.getOnPreparedListener().onPrepared(null);
		// Runs the main looper's posted tasks, so the time texts and button background are updated
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals("02:05", current.getText().toString());
		assertEquals("1:02:05", duration.getText().toString());
		assertEquals(R.drawable.play_pause_video_bg, backgroundOf(player, R.id.play_video_playbtn));

		// the play button pauses and plays again
		player.findViewById(R.id.play_video_playbtn).performClick();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		assertEquals(R.drawable.play_player_video_bg, backgroundOf(player, R.id.play_video_playbtn));

		// a drag of the seek bar to 250 of 1000 seeks to a quarter of the video
		SeekBar seek = (SeekBar) player.findViewById(R.id.play_video_seekbar);
		seek.setProgress(250);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		// The bar runs 0 to 1000, so 250 seeks to 3725000 × 250 / 1000 = 931250 ms, shown as
		// "15:31".
		assertEquals(931250, view.getCurrentPosition());
		assertEquals("15:31", current.getText().toString());

		// the volume bar sets the music volume (max 15) and its icon by quarters
		SeekBar volume = (SeekBar) player.findViewById(R.id.play_video_audio_seekbar);
		// Each pair is a volume level and the icon expected at it. 5 and 6, and 0 and 11, sit on
		// either side of the icon's steps on the 0–15 scale.
		int[][] levels = { { 0, R.drawable.play_video_audio_01 }, { 5, R.drawable.play_video_audio_02 },
				{ 6, R.drawable.play_video_audio_03 }, { 11, R.drawable.play_video_audio_04 } };
		for (int[] level : levels) {
			volume.setProgress(level[0]);
			assertEquals(level[0], ((AudioManager) player.getSystemService(Activity.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
			assertEquals(level[1], backgroundOf(player, R.id.play_video_audio_btn));
		}
		// the volume button mutes, and a second tap gives back the last level
		AudioManager audio = (AudioManager) player.getSystemService(Activity.AUDIO_SERVICE);
		player.findViewById(R.id.play_video_audio_btn).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		player.findViewById(R.id.play_video_audio_btn).performClick();
		// The mute button remembered 11, the last level the loop set, and gives it back.
		assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// the full-screen button turns the screen, and back
		player.findViewById(R.id.btn_toLandscape).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		player.findViewById(R.id.btn_toLandscape).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
	}

	@Test
	public void panelMadeInCodeHoldsItsControlsAndTheLoadingWidgetShowsItsBar() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Building the panel in code must still inflate its controls, the seek bar among them.
		assertNotNull(new QYMediaWidget(activity).findViewById(R.id.play_video_seekbar));
		BaseMediaPlayerWidget loading = MediaPlayerWidgetFactory.getMediaPlayerWidget(activity, MediaPlayerWidgetFactory.WIDGET_LOADING);
		loading.showWidget();
		assertEquals(View.VISIBLE, loading.findViewById(R.id.play_video_loading_bar).getVisibility());
	}

	private static int backgroundOf(PlayerActivity player, int id) {
		// Robolectric's drawable shadow keeps the resource id a background was made from, so a
		// test can compare backgrounds by id.
		return shadowOf(player.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
