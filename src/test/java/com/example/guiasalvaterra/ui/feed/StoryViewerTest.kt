/*
 * Runs StoryViewerActivity under Robolectric against StubServers, with stories for this device and
 * for a second device id created through the same SocialRetrofitClient API the app uses. setUp
 * starts and resets the server, fills the local user prefs and registers the second device, so
 * each test begins with two known authors and only the stories it makes itself. Tests seed stories
 * with story(), open the viewer directly or from the feed's stories row, and drive it with clicks
 * and main-looper idling. They then check the viewer's group and story indices and what the server
 * reports. Every activity built is recorded and torn down after the test.
 */
package com.example.guiasalvaterra.ui.feed

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.guiasalvaterra.R
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.CriarStoryRequest
import com.example.guiasalvaterra.data.remote.DenunciaRequest
import com.example.guiasalvaterra.data.remote.IdentificarRequest
import com.example.guiasalvaterra.data.remote.SocialRetrofitClient
import com.example.guiasalvaterra.data.remote.Story
import com.example.guiasalvaterra.data.remote.StoryGroup
import com.example.guiasalvaterra.data.remote.VisualizarStoryRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import unnamed.StoryViewerHolder
import java.util.concurrent.TimeUnit

/** The story viewer against the server replacement, with stories of this device and of another one. */
@RunWith(RobolectricTestRunner::class)
class StoryViewerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The deviceId read from these prefs is "this device" throughout, both for the viewer and for
     * server queries.
     */
    private val prefs = UsuarioPrefs(context)
    private val api = SocialRetrofitClient.INSTANCE.create(context)
    /**
     * Device id of the second author, registered in setUp under the name "Bia" that the viewers
     * sheet test later expects.
     */
    private val other = "outro-aparelho"
    /**
     * Every activity built by a test, so tearDown can pause, stop and destroy each in that order.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        StubServers.start()
        // Resetting before every test keeps counts such as the two-group row or the single view
        // independent of tests run earlier.
        StubServers.reset()
        prefs.nome = "Ana"
        prefs.local = "Joanes"
        prefs.termosAceitosEm = 1L
        // Registers the second device with a name and place, so its stories and views have an
        // author to show.
        runBlocking(Dispatchers.IO) { api.identificar(IdentificarRequest(other, "Bia", "Soure")) }
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * Creates a story on the server and blocks on the IO dispatcher until it answers. The default
     * image duration of 15 s keeps playback from advancing mid-test unless a test passes a shorter
     * one. The !! fails the test if the server answers without a body.
     */
    private fun story(deviceId: String, imageMs: Long = 15_000): Story = runBlocking(Dispatchers.IO) {
        api.criarStoryRemoto(CriarStoryRequest(deviceId, "x", imagemUrl = "https://social.example/files/nada.png",
            duracaoMinutos = 60, duracaoImagemMs = imageMs)).body()!!
    }

    /**
     * Lists the story groups as the given device sees them; a missing body becomes an empty list.
     */
    private fun groupsOnServer(asDevice: String = prefs.deviceId): List<StoryGroup> =
        runBlocking(Dispatchers.IO) { api.buscarStories(asDevice).body().orEmpty() }

    /**
     * Advances Robolectric's fake main-looper clock by ms, running every posted or delayed task
     * that falls due, so playback timers move without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /**
     * Polls up to 150 rounds, each with 20 ms of fake looper time plus 20 ms of real sleep, so
     * network calls on IO threads can finish. The test fails with the given description after
     * roughly 3 s of real time.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(150) {
            idle(20)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Builds the activity through setup (create, start, resume) and waits until it has loaded
     * groups or is finishing. Waiting on isFinishing as well covers the case where there is
     * nothing to show.
     */
    private fun open(deviceId: String, intent: Intent = Intent(context, StoryViewerActivity::class.java).putExtra("deviceId", deviceId)): StoryViewerActivity {
        val controller = Robolectric.buildActivity(StoryViewerActivity::class.java, intent).setup()
        controllers += controller
        val viewer = controller.get()
        waitFor("the stories") { viewer.groups.isNotEmpty() || viewer.isFinishing }
        return viewer
    }

    /**
     * The story currently playing; it throws if either index is out of range.
     */
    private val StoryViewerActivity.shown: Story get() = groups[groupIndex].stories[storyIndex]

    @Test
    fun tappingAnotherAuthorsBubbleOpensTheirStoryAndTheServerCountsOneView() {
        story(prefs.deviceId)
        val theirs = story(other)
        val feedController = Robolectric.buildActivity(FeedActivity::class.java).setup()
        controllers += feedController
        val feed = feedController.get()
        // Both authors' groups must be loaded before the row can be clicked.
        waitFor("the stories row") { feed.storiesAdapter.groups.size == 2 }
        val row = feed.binding.storiesRecycler as RecyclerView
        // A fixed 1080x300 layout makes the recycler bind its visible holders, so
        // findViewHolderForAdapterPosition can return one.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 1080, 300)
        // Adapter positions run one ahead of groups indices, so a group at index 1 is clicked at
        // position 2.
        val position = 1 + feed.storiesAdapter.groups.indexOfFirst { it.deviceId == other }
        row.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        // Robolectric records the started intent instead of launching it; passing it to open gives
        // the viewer exactly the extras the feed sent.
        val intent = shadowOf(feed).nextStartedActivity
        assertEquals(StoryViewerActivity::class.java.name, intent.component!!.className)
        val viewer = open(other, intent)
        assertEquals(theirs.id, viewer.shown.id)
        // Another author's story offers report and hides delete.
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.story_report)!!.visibility)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.story_delete)!!.visibility)
        // Views are recorded asynchronously, so the test waits until the server shows exactly one.
        waitFor("the view on the server") { groupsOnServer(other).single { it.deviceId == other }.stories[0].visualizacoes == 1 }
    }

    @Test
    fun ownerSeesWhoViewedInTheSheetAndPlaybackWaitsForIt() {
        val mine = story(prefs.deviceId, imageMs = 1_000)
        story(other)
        // A view by the other device is recorded first, so the owner's viewers sheet has one row.
        runBlocking(Dispatchers.IO) { api.visualizarStory(mine.id, VisualizarStoryRequest(other)) }
        val viewer = open(prefs.deviceId)
        assertEquals(mine.id, viewer.shown.id)

        viewer.findViewById<View>(R.id.story_viewers)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.findViewById<RecyclerView>(2131362384)!!
        // The adapter is only set once the viewers have loaded.
        waitFor("the viewers") { list.adapter != null }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1000)
        // Laying the list out binds its first holder, whose row shows the viewer's name and an
        // HH:MM time.
        val rowView = list.findViewHolderForAdapterPosition(0) as StoryViewerHolder
        assertEquals("Bia", (rowView.binding.name as TextView).text.toString())
        assertTrue((rowView.binding.time as TextView).text.matches(Regex("\\d\\d:\\d\\d")))

        // The 1 s image stays while the sheet is open, and moves on once it closes.
        idle(3_000)
        assertEquals(mine.id, viewer.shown.id)
        sheet.dismiss()
        // 1.2 s after the sheet closes is past the 1 s image, so playback moves on to the other
        // author's group.
        idle(1_200)
        assertEquals(other, viewer.groups[viewer.groupIndex].deviceId)
    }

    @Test
    fun deletingAnOwnStoryRemovesItFromTheServerAndTheRow() {
        val first = story(prefs.deviceId)
        val second = story(prefs.deviceId)
        val viewer = open(prefs.deviceId)
        // One progress segment per story in the group: two stories give two children.
        assertEquals(2, viewer.findViewById<LinearLayout>(R.id.story_segments)!!.childCount)

        viewer.findViewById<View>(R.id.story_delete)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        idle(20_000) // paused while asked
        assertEquals(first.id, viewer.shown.id)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirmation toast is the signal that the delete call has finished.
        waitFor("the delete") { ShadowToast.getTextOfLatestToast() == "Story excluído" }

        // The server, the viewer and the segment row are all left with only the second story.
        assertEquals(listOf(second.id), groupsOnServer().single().stories.map { it.id })
        assertEquals(second.id, viewer.shown.id)
        assertEquals(1, viewer.findViewById<LinearLayout>(R.id.story_segments)!!.childCount)
    }

    @Test
    fun reportingAnotherOnesStoryWithOutroMotivoReachesTheServer() {
        val theirs = story(other)
        val viewer = open(other)
        viewer.findViewById<View>(R.id.story_report)!!.performClick()
        val reasons = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 5 of the reasons list is "Outro motivo"; choosing it opens a second dialog with a
        // text field for the reason.
        assertEquals("Outro motivo", reasons.listView.adapter.getItem(5))
        shadowOf(reasons.listView).performItemClick(5)
        val typed = ShadowDialog.getLatestDialog() as AlertDialog
        // The typed dialog's only EditText is found by walking its decor view.
        typed.window!!.decorView.editTexts().single().setText("Golpe")
        typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the report's answer") { ShadowToast.getTextOfLatestToast()?.startsWith("Denúncia enviada") == true }

        // Reporting again from this device answers jaDenunciado, which shows the first report
        // reached the server under this device's id.
        val again = runBlocking(Dispatchers.IO) { api.denunciarStory(theirs.id, DenunciaRequest(prefs.deviceId)).body()!! }
        assertTrue(again.jaDenunciado)
    }

    @Test
    fun aStoryTheServerRemovesOnReportLeavesTheViewer() {
        val theirs = story(other)
        // Two earlier reports from other ids make the viewer's report the third; the test expects
        // the server to remove the story then, and the viewer to finish with the matching toast.
        runBlocking(Dispatchers.IO) { listOf("a", "b").forEach { api.denunciarStory(theirs.id, DenunciaRequest(it)) } }
        val viewer = open(other)
        viewer.findViewById<View>(R.id.story_report)!!.performClick()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(4)
        waitFor("the viewer to close") { viewer.isFinishing }
        assertEquals("Denúncia enviada. Este story foi removido e será revisado pela administração.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGroupOfTwoAdvancesFromTheFirstToTheSecondThenCloses() {
        val first = story(other, imageMs = 2_000)
        val second = story(other, imageMs = 2_000)
        val viewer = open(other)
        assertEquals(first.id, viewer.shown.id)
        // 2.1 s is just past the first 2 s image, so the second story is shown.
        idle(2_100)
        assertEquals(second.id, viewer.shown.id)
        viewer.findViewById<View>(R.id.story_previous)!!.performClick()
        assertEquals(first.id, viewer.shown.id)
        // From the first story, next goes to the second and next again passes the end of the only
        // group, closing the viewer.
        viewer.findViewById<View>(R.id.story_next)!!.performClick()
        viewer.findViewById<View>(R.id.story_next)!!.performClick()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun theEndOfAGroupMovesToTheNextAuthor() {
        story(prefs.deviceId, imageMs = 1_000)
        story(other)
        val viewer = open(prefs.deviceId)
        // This device's own group comes first in the list.
        assertEquals(0, viewer.groupIndex)
        // 1.1 s ends the 1 s own story, the last in its group, so playback moves to the other
        // author's first story.
        idle(1_100)
        assertEquals(other, viewer.groups[viewer.groupIndex].deviceId)
        assertEquals(0, viewer.storyIndex)
    }

    @Test
    fun noStoriesClosesTheViewer() {
        // With no stories on the server, the viewer finishes instead of showing anything.
        assertTrue(open(other).isFinishing)
    }

    /**
     * Depth-first search of a view tree that collects every EditText inside it.
     */
    private fun View.editTexts(): List<EditText> = when (this) {
        is EditText -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).editTexts() }
        else -> emptyList()
    }
}
