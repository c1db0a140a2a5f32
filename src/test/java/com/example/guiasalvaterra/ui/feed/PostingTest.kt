/*
 * Tests the new-post, new-story and post-editing screens, and the FeedRepository jobs behind them,
 * against the stub servers. Each upload is checked by downloading what the server stores. Media
 * are Galeria content Uris passed to onActivityResult with the screens' picker request codes, as a
 * device's picker returns them. Publishing runs as background jobs. Their outcome is read from
 * UploadStatus.mensagens through message(), or polled with waitFor while the main looper is idled.
 * setUp leaves an identified user, which the unidentified-user test clears again.
 */
package com.example.guiasalvaterra.ui.feed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.example.guiasalvaterra.data.local.PostEntity
import com.example.guiasalvaterra.data.local.UsuarioPrefs
import com.example.guiasalvaterra.data.remote.Story
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import unnamed.FeedRepository
import unnamed.StoryPublishing
import unnamed.UploadStatus
import unnamed.uploadAudioWithRetry
import unnamed.uploadStoryImage
import unnamed.uploadStoryVideo
import java.io.RandomAccessFile
import java.time.Duration
import kotlin.math.abs

/** New post, new story and post editing, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = UsuarioPrefs(context)
    private val repository = FeedRepository(context)

    @Before
    fun setUp() {
        StubServers.start()
        // Each test starts from a running, reset server, including tests that follow ones which
        // stopped it.
        StubServers.reset()
        // as on a device: a fixed android_id, so jobs that read the device id at once agree on it
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "aparelho-de-teste")
        // Name, place and accepted-terms time make the user identified, so publishing goes ahead
        // without the identification sheet.
        prefs.setNome("Ana")
        prefs.setLocal("Salvaterra")
        prefs.setTermosAceitosEm(System.currentTimeMillis())
    }

    @After
    fun tearDown() {
        // refusedEditPutsTheOldTextBack ends with the servers stopped, so they are started here
        // before the database cleanup and the next test.
        StubServers.start()
        // the database outlives the test class: leave no post behind for the next ones
        runBlocking(Dispatchers.IO) { repository.postDao.limparPosts() }
    }

    /**
     * Writes a solid PNG of the given size into the gallery. Its colour has red 0x33, green 0x66
     * and blue 0xCC, which the photo test looks for again after scaling.
     */
    private fun photo(name: String = "foto.png", width: Int = 40, height: Int = 30): Uri = Galeria.item(context, name) { file ->
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * 3000 bytes counting 0 to 255 and wrapping around. Downloads are compared to them byte for
     * byte, and the cancellation test uploads them as any kind of file.
     */
    private val songBytes = ByteArray(3000) { it.toByte() }
    private fun song(): Uri = Galeria.item(context, "musica.mp3") { it.writeBytes(songBytes) }

    // A 1×1 GIF
    private val gifBytes = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80.toByte(), 0, 0, 0xFF.toByte(), 0, 0,
        0, 0, 0, 0x21, 0xF9.toByte(), 4, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B)

    /**
     * Suspends until mensagens emits exactly the expected text, skipping any other messages. It
     * gives up after 20 s, when withTimeout throws.
     */
    private fun message(expected: String) =
        assertEquals(expected, runBlocking { withTimeout(20_000) { UploadStatus.mensagens.first { it == expected } } })

    /**
     * A failed response has a null body, and orEmpty turns that into an empty list; a later
     * single() then fails with a plain assertion error.
     */
    private fun serverPosts(): List<PostEntity> =
        runBlocking(Dispatchers.IO) { repository.createApiService().buscarPosts(prefs.deviceId).body().orEmpty() }

    /**
     * Fetches a stored file with a plain OkHttp client, outside the app's own network setup.
     */
    private fun download(url: String): ByteArray =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    /** Runs the main looper until [done] holds (the jobs run on IO and come back to the main thread). */
    private fun waitFor(done: () -> Boolean) {
        // Each round advances 50 ms of looper time, then sleeps 50 ms of real time. That allows
        // about 15 s of sleeping across 300 rounds before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun photoPostFromTheScreenIsOnTheServerWithItsImageAndTheBannerFollowsIt() {
        val activity = Robolectric.buildActivity(NovoPostActivity::class.java).setup().get()
        // Request code 1001 answers the photo/GIF picker with a 1200×900 picture.
        activity.onActivityResult(1001, Activity.RESULT_OK, Intent().setData(photo("grande.png", 1200, 900)))
        assertEquals("🔄 Trocar foto/GIF", activity.binding.imageButton.text.toString())
        activity.binding.textField.setText("Pôr do sol na praia")
        val banner = java.util.concurrent.CopyOnWriteArrayList<unnamed.ProgressoUpload>()
        // Collects every non-null progress value on UploadStatus's own scope. The values go into a
        // list that is safe to add to from that scope's thread while the test reads it.
        val watcher = UploadStatus.scope.async { UploadStatus._progresso.collect { p -> p?.let { banner += it } } }
        activity.binding.publishButton.performClick()
        // The screen closes as soon as publish is pressed; the upload goes on in the background
        // job that message() waits on.
        assertTrue(activity.isFinishing)

        message("Publicado! ✅")
        watcher.cancel()
        val post = serverPosts().single { it.texto == "Pôr do sol na praia" }
        val image = download(post.imagemUrl!!)
        assertEquals(0xFF.toByte(), image[0]); assertEquals(0xD8.toByte(), image[1]) // a JPEG
        // the picked photo's own pixels, scaled to 600 px at most
        val served = BitmapFactory.decodeByteArray(image, 0, image.size)
        // The 1200×900 picture is halved to fit 600 px, which gives 600×450 with the 4:3 ratio
        // kept.
        assertEquals(600 to 450, served.width to served.height)
        // The centre pixel is compared with a tolerance of 8 per channel, because JPEG compression
        // shifts colours slightly.
        val pixel = served.getPixel(300, 225)
        listOf(Color.red(pixel) to 0x33, Color.green(pixel) to 0x66, Color.blue(pixel) to 0xCC)
            .forEach { (got, want) -> assertTrue("$got ~ $want", abs(got - want) <= 8) }
        // the feed's banner reads this flow: "Publicando post…" with a percentage, cleared at the end
        assertTrue(banner.isNotEmpty() && banner.all { it.mensagem == "Publicando post…" && it.progresso in 0..100 })
        assertNull(UploadStatus._progresso.value)
        // the feed's list (Room) holds it, synced
        val local = runBlocking(Dispatchers.IO) { repository.postDao.buscarPorId(post.id) }!!
        assertTrue(local.sincronizado)
        assertEquals("texto", local.tipo)
    }

    @Test
    fun serverDownKeepsThePostOfflineAndTheNextSyncSendsIt() {
        StubServers.stop()
        // With the servers stopped, uploadPost still succeeds, and its message says the post was
        // saved offline.
        val result = runBlocking(Dispatchers.IO) { repository.uploadPost("Sem sinal", photo(), null) { _, _ -> } }
        assertEquals("Salvo offline. Enviaremos quando o servidor voltar. 🔄", result.getOrThrow())
        val pending = runBlocking(Dispatchers.IO) { repository.postDao.listarPosts() }.single { it.texto == "Sem sinal" }
        assertFalse(pending.sincronizado)
        // The unsynced row keeps a local copy of the picked image, which the later sync uploads.
        assertNotNull(pending.imagemLocalPendente)

        StubServers.start()
        // After the servers return, syncPosts sends the post together with its image file.
        runBlocking(Dispatchers.IO) { repository.syncPosts() }
        val post = serverPosts().single { it.texto == "Sem sinal" }
        assertTrue(download(post.imagemUrl!!).isNotEmpty())
    }

    @Test
    fun gifAndMusicPickedInTheGalleryReachTheServerAsTheVeryFiles() {
        val activity = Robolectric.buildActivity(NovoPostActivity::class.java).setup().get()
        // 1001 is the image picker and 1002 the music picker. Unlike the PNG, which the photo test
        // gets back as a JPEG, the GIF and the song must come back unchanged.
        activity.onActivityResult(1001, Activity.RESULT_OK, Intent().setData(Galeria.item(context, "anim.gif") { it.writeBytes(gifBytes) }))
        activity.onActivityResult(1002, Activity.RESULT_OK, Intent().setData(song()))
        activity.binding.textField.setText("Com trilha")
        activity.binding.publishButton.performClick()
        message("Publicado! ✅")
        val post = serverPosts().single { it.texto == "Com trilha" }
        assertArrayEquals(gifBytes, download(post.imagemUrl!!))
        assertArrayEquals(songBytes, download(post.audioUrl!!))
    }

    @Test
    fun imageSharedFromAnotherAppOpensTheScreenWithIt() {
        val share = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, photo("compartilhada.png"))
            .putExtra(Intent.EXTRA_TEXT, "Olha isso")
        // A share intent with an image in EXTRA_STREAM and text in EXTRA_TEXT opens the screen
        // with both.
        val controller = Robolectric.buildActivity(NovoPostActivity::class.java, share).setup()
        val activity = controller.get()
        // imageUri points to the screen's own copy, named with "img_novo_post_", not to the
        // gallery Uri.
        assertTrue(activity.imageUri.toString(), activity.imageUri!!.path!!.contains("img_novo_post_"))
        assertEquals(View.VISIBLE, activity.binding.preview.visibility)
        assertEquals("Olha isso", activity.binding.textField.text.toString())
        // another photo picked, then the screen turns: the picked one stays
        activity.onActivityResult(1001, Activity.RESULT_OK, Intent().setData(photo("outra.png")))
        val picked = activity.imageUri
        // recreate() simulates a configuration change, and the photo picked last must survive it.
        assertEquals(picked, controller.recreate().get().imageUri)
    }

    @Test
    fun emptyPostIsRefusedAndMusicAloneIsNotEnough() {
        val activity = Robolectric.buildActivity(NovoPostActivity::class.java).setup().get()
        // Music alone with blank text does not count as content.
        activity.audioUri = song()
        activity.binding.textField.setText("   ")
        activity.binding.publishButton.performClick()
        assertEquals("Escreva algo ou adicione uma foto/GIF", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // the job's own check says the same
        val result = runBlocking(Dispatchers.IO) { repository.uploadPost("", null, null) { _, _ -> } }
        assertEquals("Escreva algo ou adicione uma foto/GIF", result.exceptionOrNull()!!.message)
    }

    @Test
    fun unidentifiedUserIsAskedFirstThenThePostGoesOn() {
        // Clearing the name and place makes publish open the identification sheet instead of
        // finishing.
        prefs.setNome(null); prefs.setLocal(null)
        val activity = Robolectric.buildActivity(NovoPostActivity::class.java).setup().get()
        activity.binding.textField.setText("Primeiro post")
        activity.binding.publishButton.performClick()
        assertFalse(activity.isFinishing)
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        sheet.findViewById<android.widget.EditText>(com.example.guiasalvaterra.R.id.et_nome)!!.setText("Bia")
        sheet.findViewById<android.widget.EditText>(com.example.guiasalvaterra.R.id.et_local)!!.setText("Joanes")
        val confirm = sheet.findViewById<View>(com.example.guiasalvaterra.R.id.btn_confirmar)!!
        confirm.performClick()
        // Confirming without the terms checkbox is refused, so the screen is still open and
        // nothing is published yet.
        assertEquals("É preciso aceitar os Termos de Responsabilidade e a Política de Privacidade", ShadowToast.getTextOfLatestToast())
        sheet.findViewById<android.widget.CheckBox>(com.example.guiasalvaterra.R.id.cb_termos)!!.isChecked = true
        confirm.performClick()
        // Once the terms are accepted, the name is saved, the screen finishes and the held post is
        // published.
        assertEquals("Bia", prefs.nome)
        assertTrue(activity.isFinishing)
        message("Publicado! ✅")
        assertTrue(serverPosts().any { it.texto == "Primeiro post" })
        // identified on the server (api/auth/identificar) alongside
        waitFor { runBlocking(Dispatchers.IO) { repository.createApiService().buscarPerfil(prefs.deviceId).body() }?.local == "Joanes" }
    }

    @Test
    fun storyWithImageAndTrimmedMusicIsListedWithItsAudioStart() {
        val activity = Robolectric.buildActivity(NovoStoryActivity::class.java).setup().get()
        // The music button stays disabled until an image is picked with request code 2001. Code
        // 2003 then answers the music picker.
        assertFalse(activity.binding.musicButton.isEnabled)
        activity.onActivityResult(2001, Activity.RESULT_OK, Intent().setData(photo()))
        assertTrue(activity.binding.musicButton.isEnabled)
        activity.onActivityResult(2003, Activity.RESULT_OK, Intent().setData(song()))
        // Robolectric reads no duration from the file: give the trimmer the one a device would read.
        activity.audioTotalMs = 60_000
        activity.showAudioTrimmer()
        activity.binding.durationRadioGroup.check(com.example.guiasalvaterra.R.id.rbImagem30s)
        // The 30 s radio button sets both the image's display time and the length of the audio
        // window.
        assertEquals(30_000L, activity.imageDurationMs)
        val trim = activity.binding.audioTrimView
        // The trim view is given a 1000 px width, so x positions map to fractions of the 60 s
        // song.
        trim.layout(0, 0, 1000, 138)
        trim.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400f, 60f, 0))
        trim.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 900f, 60f, 0))
        assertEquals(30_000L, activity.audioStartMs) // 54 s clamped to total - window
        // Drawing the view with the clamped start runs its onDraw once. Nothing is asserted about
        // the result, so only a throw would fail here.
        trim.draw(android.graphics.Canvas(Bitmap.createBitmap(1000, 138, Bitmap.Config.ARGB_8888)))

        activity.binding.submitButton.performClick()
        assertTrue(activity.isFinishing)
        message("Story publicado! ✅")
        val story = stories().single()
        assertNotNull(story.imagemUrl); assertNotNull(story.audioUrl)
        // The server keeps both the audio start and the image duration chosen on the screen.
        assertEquals(30_000L, story.audioInicioMs)
        assertEquals(30_000L, story.duracaoImagemMs)
    }

    private fun stories(): List<Story> = runBlocking(Dispatchers.IO) {
        // The server groups stories, so the stories are flattened from all groups into one list.
        repository.createApiService().buscarStories(prefs.deviceId).body().orEmpty().flatMap { it.stories }
    }

    @Test
    fun storyNeedsMediaUnder50MbAndItsPublishingRefreshesTheStoriesRow() {
        val activity = Robolectric.buildActivity(NovoStoryActivity::class.java).setup().get()
        // A story with no photo or video is refused before any upload starts.
        activity.binding.submitButton.performClick()
        assertEquals("Escolha uma foto ou um vídeo", ShadowToast.getTextOfLatestToast())
        // The file is 52,428,801 bytes, one byte over 50 × 1024 × 1024. The picker result is
        // therefore rejected and videoUri stays null.
        val big = Galeria.item(context, "grande.mp4") { RandomAccessFile(it, "rw").use { f -> f.setLength(52_428_801) } }
        activity.onActivityResult(2002, Activity.RESULT_OK, Intent().setData(big))
        assertEquals("Vídeo maior que 50MB — escolha outro", ShadowToast.getTextOfLatestToast())
        assertNull(activity.videoUri)
        // A video within the limit is published as the very file.
        val clip = java.io.File("stubs/sites/portal.example/video/anuncio-1.mp4").readBytes()
        activity.onActivityResult(2002, Activity.RESULT_OK, Intent().setData(Galeria.item(context, "clipe.mp4") { it.writeBytes(clip) }))
        activity.binding.submitButton.performClick()
        message("Story publicado! ✅")
        assertArrayEquals(clip, download(stories().single().videoUrl!!))
        // A second story is published directly through StoryPublishing, without the screen.
        runBlocking(Dispatchers.IO) { StoryPublishing.publicarStory(repository, photo(), null, null, 1440, 15_000, 0) }
        // After publishing, the repository's uploadsFlow lists the same story ids in the same
        // order as the server.
        assertEquals(stories().map { it.id }, repository.uploadsFlow.value!!.flatMap { it.stories }.map { it.id })
        assertEquals(2, stories().size)
    }

    private fun publishedPost(texto: String): PostEntity {
        // Uploads with a photo and returns the server's copy, so the editor gets a real image URL.
        runBlocking(Dispatchers.IO) { repository.uploadPost(texto, photo(), null) { _, _ -> } }
        return serverPosts().single { it.texto == texto }
    }

    /**
     * Opens the editor with the post's id, text, image and audio as intent extras.
     */
    private fun editor(post: PostEntity) = Robolectric.buildActivity(
        EditarPostActivity::class.java,
        Intent(context, EditarPostActivity::class.java).putExtra("postId", post.id).putExtra("texto", post.texto)
            .putExtra("imagemUrl", post.imagemUrl).putExtra("audioUrl", post.audioUrl)
    ).setup().get()

    @Test
    fun editingTextAndRemovingThePhotoChangesThePostOnTheServer() {
        val activity = editor(publishedPost("Antes"))
        // The remove-photo button shows because the published post has an image.
        assertEquals(View.VISIBLE, activity.binding.btnRemovePhoto.visibility)
        activity.binding.etText.setText("Depois")
        activity.binding.btnRemovePhoto.performClick()
        activity.binding.btnSave.performClick()
        // Save is disabled while the edit is in flight and the screen finishes when it succeeds.
        assertFalse(activity.binding.btnSave.isEnabled)
        waitFor { activity.isFinishing }
        assertEquals("Post atualizado", ShadowToast.getTextOfLatestToast())
        val post = serverPosts().single()
        assertEquals("Depois", post.texto)
        assertNull(post.imagemUrl)
    }

    @Test
    fun refusedEditPutsTheOldTextBack() {
        // A post the server never received: the server answers 404 to the edit.
        val local = PostEntity("local-1", "Ana", "Salvaterra", "Original", null, timestamp = 1, sincronizado = false, deviceId = prefs.deviceId)
        runBlocking(Dispatchers.IO) { repository.postDao.salvarPost(local) }
        val activity = editor(local)
        activity.binding.etText.setText("Editado")
        activity.binding.btnSave.performClick()
        // Save is enabled again once the refusal comes back, and the old text is restored in the
        // database.
        waitFor { activity.binding.btnSave.isEnabled }
        assertEquals("Não foi possível salvar a edição", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals("Original", runBlocking(Dispatchers.IO) { repository.postDao.buscarPorId("local-1") }!!.texto)

        // With the server down the call fails after the local save, which is put back as well
        StubServers.stop()
        // With the servers stopped, the second save gets the no-connection toast, and the local
        // text is again "Original".
        activity.binding.btnSave.performClick()
        waitFor { activity.binding.btnSave.isEnabled }
        assertEquals("Sem conexão — tente novamente", ShadowToast.getTextOfLatestToast())
        assertEquals("Original", runBlocking(Dispatchers.IO) { repository.postDao.buscarPorId("local-1") }!!.texto)
    }

    @Test
    fun cancellingAnUploadStopsItsCaller() {
        // The first attempt fails on its own; the job is cancelled during the last one.
        val uploads = listOf<suspend (java.io.File, FeedRepository, (Int) -> Unit) -> String?>(::uploadStoryImage, ::uploadStoryVideo,
            { f, r, p -> r.uploadImage(false, f, p) }, ::uploadAudioWithRetry)
        // attempt and callerWentOn are reset for each upload function, and each run writes a new
        // temporary file filled with songBytes.
        for (upload in uploads) {
            var attempt = 0
            var callerWentOn = false
            runBlocking(Dispatchers.IO) {
                lateinit var job: Job
                // job is lateinit because the progress callback cancels the very job it runs in.
                // runBlocking returns only after that child has finished or been cancelled.
                job = launch {
                    upload(java.io.File.createTempFile("story", ".bin", context.cacheDir).apply { writeBytes(songBytes) }, repository) {
                        if (attempt++ == 0) throw java.io.IOException("sem rede") else job.cancel()
                    }
                    callerWentOn = true
                }
            }
            // attempt above 1 shows the upload retried after the thrown IOException. callerWentOn
            // false shows the cancellation stopped the caller instead of being turned into a
            // return value.
            assertTrue(attempt > 1)
            assertFalse(callerWentOn)
        }
    }
}
