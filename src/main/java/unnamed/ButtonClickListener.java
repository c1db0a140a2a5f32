/*
 * Handles the button taps of two screens, chosen first by the activity's type and then by kind. On
 * the new-story screen it starts media pickers, clears picked music or media, toggles a music
 * preview, publishes in the background or closes the screen. On the ad request form it builds a
 * text from the fields and hands it to another app to send. Taps from any other activity do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guiasalvaterra.CadastroAnuncioActivity;
import com.example.guiasalvaterra.ui.feed.NovoStoryActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Buttons of the screens that build it with their activity and a kind.
 * New story: 0 image, 1 video, 2 music, 3 remove music, 4 remove the image or video,
 * 5 preview the music's window, 6 publish, 7 cancel.
 * "Anuncie aqui" (CadastroAnuncioActivity): both kinds check the form, then hand the request to the
 * user's own app, 0 as a WhatsApp message and 1 as an e-mail, for the user to send to the guide (the app
 * holds no address of its own for it).
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final Activity activity;
    public final NovoStoryActivity storyActivity;
    public final int kind;

    public ButtonClickListener(Activity activity, int kind) {
        this.activity = activity;
        // Worked out once here; null for any activity that is not NovoStoryActivity.
        this.storyActivity = activity instanceof NovoStoryActivity ? (NovoStoryActivity) activity : null;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (storyActivity != null) {
            onStoryClick(storyActivity);
        } else if (activity instanceof CadastroAnuncioActivity) {
            onAdRequestClick((CadastroAnuncioActivity) activity);
        }
    }

    private void onAdRequestClick(CadastroAnuncioActivity cadastro) {
        String message = adRequest(cadastro.binding);
        // Null means a required field was empty; required has already put an error on each empty
        // one.
        if (message == null) {
            Toast.makeText(cadastro, "Preencha os campos obrigatórios.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        switch (kind) {
            case 0:
                // Uri.encode escapes the text for the query, so a space becomes %20 and each
                // newline %0A.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/?text=" + Uri.encode(message)));
                break;
            case 1:
                // A bare mailto: with ACTION_SENDTO lets only e-mail apps answer and leaves the
                // recipient for the user to fill in.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, "Anuncie aqui - Guia Salvaterra")
                        .putExtra(Intent.EXTRA_TEXT, message);
                break;
            default:
                return;
        }
        try {
            cadastro.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(cadastro, "Nenhum aplicativo encontrado para enviar.", Toast.LENGTH_SHORT).show();
        }
    }

    private void onStoryClick(NovoStoryActivity activity) {
        switch (kind) {
            case 0:
                // Request codes 2001, 2002 and 2003 tell the image, video and audio picks apart
                // when the result comes back to the activity.
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2001);
                break;
            case 1:
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 2002);
                break;
            case 2:
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 2003);
                break;
            case 3:
                // Clears the music and its window, and stops a running preview before its controls
                // are hidden.
                activity.audioUri = null;
                activity.audioTotalMs = 0L;
                activity.audioStartMs = 0L;
                activity.stopPreview();
                activity.binding.removeMusicButton.setVisibility(View.GONE);
                activity.binding.musicButton.setText("🎵 Adicionar música");
                activity.binding.audioTrimLayout.setVisibility(View.GONE);
                break;
            case 4:
                activity.imageUri = null;
                activity.videoUri = null;
                // The video player is released before its reference is dropped.
                if (activity.player != null) activity.player.release();
                activity.player = null;
                activity.binding.imageView.setVisibility(View.GONE);
                activity.binding.playerView.setVisibility(View.GONE);
                activity.binding.clearMediaText.setVisibility(View.GONE);
                activity.refreshViewState();
                break;
            case 5:
                togglePreview(activity);
                break;
            case 6:
                publish(activity);
                break;
            // Kind 7 and any unlisted kind close the screen without setting a result.
            default:
                activity.finish();
                break;
        }
    }

    /** Plays the music from the window's start for the image's display time, or stops it. */
    private static void togglePreview(NovoStoryActivity activity) {
        // A non-null mediaPlayer means a preview is playing, so the same button stops it.
        if (activity.mediaPlayer != null) {
            activity.stopPreview();
            return;
        }
        if (activity.audioUri == null) return;
        // MediaPlayer.create returns null when the music cannot be opened or prepared.
        MediaPlayer player = MediaPlayer.create(activity, activity.audioUri);
        if (player == null) {
            Toast.makeText(activity, "Não foi possível tocar a música", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.mediaPlayer = player;
        player.seekTo((int) activity.audioStartMs);
        player.start();
        activity.binding.previewButton.setText("⏹ Parar prévia");
        // RunnableTask kind 5 is kept in previewRunnable and runs on the activity's handler once
        // imageDurationMs has passed.
        activity.previewRunnable = new RunnableTask(5, activity);
        activity.handler.postDelayed(activity.previewRunnable, activity.imageDurationMs);
    }

    private static void publish(NovoStoryActivity activity) {
        if (activity.imageUri == null && activity.videoUri == null) {
            Toast.makeText(activity, "Escolha uma foto ou um vídeo", Toast.LENGTH_SHORT).show();
            return;
        }
        // The story's lifetime in minutes, from the first group (24 h when nothing else is checked).
        int checked = activity.binding.storyDurationGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, and -1 falls to 1440 like
        // any other unlisted id.
        int minutos = checked == 2131362363 ? 60
                : checked == 2131362364 ? 180
                : checked == 2131362368 ? 360
                : checked == 2131362369 ? 720
                : 1440;
        // The preview stops here so its music does not outlive the closing screen.
        activity.stopPreview();
        // Built on the application context because the work goes on after this activity finishes.
        FeedRepository repoBg = new FeedRepository(activity.getApplicationContext());
        // The coroutine runs in UploadStatus's scope, not the activity's, and gets the URIs and
        // times as they are read now, so the upload continues after finish.
        BuildersKt.launch(UploadStatus.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PublishStoryCoroutine(repoBg, activity.imageUri, activity.videoUri, activity.audioUri, minutos,
                        activity.imageDurationMs, activity.audioStartMs));
        Toast.makeText(activity, "Publicando story em segundo plano…", Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before the upload ends, so the caller only learns that publishing has
        // started.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /** The request's text, or null (with the empty required fields marked) when one is missing. */
    static String adRequest(CadastroAnuncioBinding form) {
        // All four fields are checked before the test, so every empty one gets its error at once,
        // not only the first.
        String name = required(form.nameInput);
        String category = required(form.categoryInput);
        String whats = required(form.whatsInput);
        String description = required(form.descriptionInput);
        if (name == null || category == null || whats == null || description == null) {
            return null;
        }
        // Address is optional: a blank one drops its whole line, so the text goes straight from
        // the whats line to the description line.
        String address = String.valueOf(form.addressInput.getText()).trim();
        return "Olá! Quero anunciar no Guia Salvaterra.\n\n"
                + "Nome: " + name + "\n"
                + "Categoria: " + category + "\n"
                + "WhatsApp: " + whats + "\n"
                + (address.isEmpty() ? "" : "Endereço: " + address + "\n")
                + "Descrição: " + description;
    }

    private static String required(TextView field) {
        // Whitespace-only text counts as empty, and a filled field has its error cleared.
        String text = String.valueOf(field.getText()).trim();
        field.setError(text.isEmpty() ? "Campo obrigatório" : null);
        return text.isEmpty() ? null : text;
    }
}
