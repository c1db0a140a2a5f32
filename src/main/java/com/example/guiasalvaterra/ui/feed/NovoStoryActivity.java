package com.example.guiasalvaterra.ui.feed;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ButtonClickListener;
import unnamed.NovoStoryBinding;
import unnamed.RadioCheckListener;
import unnamed.RunnableTask;
import unnamed.TrimCallback;

import kotlin.text.StringsKt;

/**
 * Screen for composing a story from either one image or one video. Music can be attached only
 * while an image is selected.
 */
public final class NovoStoryActivity extends BaseActivity {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /**
     * Display time of an image in ms; 15000 is 15 s. This is also the restore fallback and the
     * value behind the default 15 s button.
     */
    public long imageDurationMs = 15000L;

    /**
     * Picking an image clears videoUri and picking a video clears imageUri. audioUri and its times
     * are cleared whenever refreshViewState finds no image.
     */
    public Uri imageUri;
    public Uri videoUri;
    public Uri audioUri;
    /**
     * Both values are in ms. An audioTotalMs of 0 means the duration is unknown.
     */
    public long audioTotalMs = 0L;
    public long audioStartMs = 0L;

    /**
     * player shows the video. mediaPlayer and previewRunnable belong to the audio preview and are
     * released by stopPreview.
     */
    public ExoPlayer player;
    public MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so posted preview tasks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RunnableTask previewRunnable;

    /**
     * A binding objeto com o qual podemos acessar todas as views do seu layout
     */
    public NovoStoryBinding binding;

    /**
     * A onCreate método é o ponto de partida para a criação da tela no Android.
     * É o primeiro método chamado para colocar todos os componentes visuais
     * na tela, configurando cliques de botões e
     * restaurando estados salvos.
     *
     * @param savedInstanceState Contém os dados salvos caso a tela tenha sido destruída e recriada pelo sistema.
     *                           Nulo na primeira vez
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Chama o comportamento padrão do BaseActivity
        super.onCreate(savedInstanceState);

        // Infla (cria em memória) o layout XML da tela para o código poder manipulá-lo
        View root = getLayoutInflater().inflate(2131558441, null, false);

        // $id is set before each lookup. After a break it holds the first ID that was not found,
        // so the report below names that view.
        int $id = 2131361878;
        NovoStoryBinding viewBinding = null;

        /* Mapeia todos os componentes do XML das views para variáveis desta activity.
         * Se algum estiver faltando, $id guarda o ID da view ausente. */
        lookup:
        {
            AudioTrimView audioTrimView = (AudioTrimView) AppUtils.findChildViewById(root, 2131361878);
            if (audioTrimView == null) break lookup;

            $id = 2131361899;
            MaterialButton pickImageButton = (MaterialButton) AppUtils.findChildViewById(root, 2131361899);
            if (pickImageButton == null) break lookup;

            $id = 2131361900;
            MaterialButton musicButton = (MaterialButton) AppUtils.findChildViewById(root, 2131361900);
            if (musicButton == null) break lookup;

            $id = 2131361901;
            MaterialButton pickVideoButton = (MaterialButton) AppUtils.findChildViewById(root, 2131361901);
            if (pickVideoButton == null) break lookup;

            $id = 2131361910;
            MaterialButton cancelButton = (MaterialButton) AppUtils.findChildViewById(root, 2131361910);
            if (cancelButton == null) break lookup;

            $id = 2131361946;
            MaterialButton previewButton = (MaterialButton) AppUtils.findChildViewById(root, 2131361946);
            if (previewButton == null) break lookup;

            $id = 2131361948;
            MaterialButton submitButton = (MaterialButton) AppUtils.findChildViewById(root, 2131361948);
            if (submitButton == null) break lookup;

            $id = 2131361950;
            TextView clearMediaText = (TextView) AppUtils.findChildViewById(root, 2131361950);
            if (clearMediaText == null) break lookup;

            $id = 2131361951;
            MaterialButton removeMusicButton = (MaterialButton) AppUtils.findChildViewById(root, 2131361951);
            if (removeMusicButton == null) break lookup;

            $id = 2131362002;
            LinearLayout audioTrimLayout = (LinearLayout) AppUtils.findChildViewById(root, 2131362002);
            if (audioTrimLayout == null) break lookup;

            $id = 2131362003;
            LinearLayout imageDurationLayout = (LinearLayout) AppUtils.findChildViewById(root, 2131362003);
            if (imageDurationLayout == null) break lookup;

            $id = 2131362191;
            ImageView imageView = (ImageView) AppUtils.findChildViewById(root, 2131362191);
            if (imageView == null) break lookup;

            $id = 2131362346;
            PlayerView playerView = (PlayerView) AppUtils.findChildViewById(root, 2131362346);
            if (playerView == null) break lookup;

            $id = 2131362363;
            RadioButton story1hButton = (RadioButton) AppUtils.findChildViewById(root, 2131362363);
            if (story1hButton == null) break lookup;

            $id = 2131362364;
            RadioButton story3hButton = (RadioButton) AppUtils.findChildViewById(root, 2131362364);
            if (story3hButton == null) break lookup;

            $id = 2131362365;
            RadioButton radio15sButton = (RadioButton) AppUtils.findChildViewById(root, 2131362365);
            if (radio15sButton == null) break lookup;

            $id = 2131362366;
            RadioButton radio20sButton = (RadioButton) AppUtils.findChildViewById(root, 2131362366);
            if (radio20sButton == null) break lookup;

            // Esta view só precisa existir; não é guardada no binding
            $id = 2131362367;
            if ((RadioButton) AppUtils.findChildViewById(root, 2131362367) == null) break lookup;

            $id = 2131362368;
            RadioButton story6hButton = (RadioButton) AppUtils.findChildViewById(root, 2131362368);
            if (story6hButton == null) break lookup;

            $id = 2131362369;
            RadioButton story12hButton = (RadioButton) AppUtils.findChildViewById(root, 2131362369);
            if (story12hButton == null) break lookup;

            $id = 2131362370;
            RadioButton radio30sButton = (RadioButton) AppUtils.findChildViewById(root, 2131362370);
            if (radio30sButton == null) break lookup;

            $id = 2131362371;
            RadioButton radio60sButton = (RadioButton) AppUtils.findChildViewById(root, 2131362371);
            if (radio60sButton == null) break lookup;

            $id = 2131362372;
            RadioGroup storyDurationGroup = (RadioGroup) AppUtils.findChildViewById(root, 2131362372);
            if (storyDurationGroup == null) break lookup;

            $id = 2131362373;
            RadioGroup durationRadioGroup = (RadioGroup) AppUtils.findChildViewById(root, 2131362373);
            if (durationRadioGroup == null) break lookup;

            viewBinding = new NovoStoryBinding();
            viewBinding.audioTrimView = audioTrimView;
            viewBinding.pickImageButton = pickImageButton;
            viewBinding.musicButton = musicButton;
            viewBinding.pickVideoButton = pickVideoButton;
            viewBinding.cancelButton = cancelButton;
            viewBinding.previewButton = previewButton;
            viewBinding.submitButton = submitButton;
            viewBinding.clearMediaText = clearMediaText;
            viewBinding.removeMusicButton = removeMusicButton;
            viewBinding.audioTrimLayout = audioTrimLayout;
            viewBinding.imageDurationLayout = imageDurationLayout;
            viewBinding.imageView = imageView;
            viewBinding.playerView = playerView;
            viewBinding.story1hButton = story1hButton;
            viewBinding.story3hButton = story3hButton;
            viewBinding.radio15sButton = radio15sButton;
            viewBinding.radio20sButton = radio20sButton;
            viewBinding.story6hButton = story6hButton;
            viewBinding.story12hButton = story12hButton;
            viewBinding.radio30sButton = radio30sButton;
            viewBinding.radio60sButton = radio60sButton;
            viewBinding.storyDurationGroup = storyDurationGroup;
            viewBinding.durationRadioGroup = durationRadioGroup;
        }

        if (viewBinding == null) {

            // getResourceName turns the numeric $id into its resource name for the report.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
                    .getResourceName($id)));

            // On a missing view the activity is left with no content and binding stays null.
            // onDestroy still runs, which is why stopPreview checks binding.

        }

        // binding is assigned only after every lookup succeeded.
        binding = viewBinding;

        // Define o layout inflado como conteúdo da tela
        setContentView((ScrollView) root);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        //  Altera o título da barra para a string "Novo Story"
        if (actionBar != null) actionBar.setTitle("Novo Story");

        actionBar = getSupportActionBar();
        // Ativa botão de voltar para a activity pai
        if (actionBar != null) actionBar.setHomeButtonEnabled(true);

        // Configura evento de toque para cada botão/view da interface
        ((MaterialButton) binding.pickImageButton).setOnClickListener(new ButtonClickListener(this, ZERO));
        ((MaterialButton) binding.pickVideoButton).setOnClickListener(new ButtonClickListener(this, 1));
        ((MaterialButton) binding.musicButton).setOnClickListener(new ButtonClickListener(this, 2));
        ((MaterialButton) binding.removeMusicButton).setOnClickListener(new ButtonClickListener(this, 3));
        ((TextView) binding.clearMediaText).setOnClickListener(new ButtonClickListener(this, 4));
        ((RadioGroup) binding.durationRadioGroup).setOnCheckedChangeListener(new RadioCheckListener(this));
        ((AudioTrimView) binding.audioTrimView).setOnStartChanged(new TrimCallback(2, this));
        ((MaterialButton) binding.previewButton).setOnClickListener(new ButtonClickListener(this, 5));
        ((MaterialButton) binding.submitButton).setOnClickListener(new ButtonClickListener(this, 6));
        ((MaterialButton) binding.cancelButton).setOnClickListener(new ButtonClickListener(this, 7));

        // Se houver estado salvo (ex: tela rotacionada), restaura os dados
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState. The 15000 fallback
            // matches the field default.
            imageUri = savedInstanceState.getParcelable("imagemUri");
            videoUri = savedInstanceState.getParcelable("videoUri");
            audioUri = savedInstanceState.getParcelable("audioUri");
            imageDurationMs = savedInstanceState.getLong("duracaoImagemMs", 15000L);
            audioTotalMs = savedInstanceState.getLong("audioTotalMs", ZERO);
            audioStartMs = savedInstanceState.getLong("audioInicioMs", ZERO);

            // Se tiver imagem salva, exibe novamente
            if (imageUri != null) {
                ((ImageView) binding.imageView).setVisibility(android.view.View.VISIBLE);
                Glide.with(this).load(imageUri).dontAnimate().into((ImageView) binding.imageView);
                ((TextView) binding.clearMediaText).setVisibility(android.view.View.VISIBLE);
            }

            // Se tiver vídeo salvo, exibe e prepara o player
            if (videoUri != null) {
                ((PlayerView) binding.playerView).setVisibility(android.view.View.VISIBLE);
                // The saved state holds only the URI, so the player is built anew on restore.
                preparePlayer(videoUri);  // monta o player de vídeo
                ((TextView) binding.clearMediaText).setVisibility(android.view.View.VISIBLE);
            }

            // Se tiver música salva, mostra recorte e botões de música
            if (audioUri != null) {
                ((MaterialButton) binding.musicButton).setText("\ud83d\udd04 Trocar m\u00fasica");
                ((MaterialButton) binding.removeMusicButton).setVisibility(android.view.View.VISIBLE);
                // This runs after imageDurationMs and audioStartMs are restored, because the
                // trimmer reads both. If no image was restored, refreshViewState at the end of
                // onCreate clears this audio state again.
                showAudioTrimmer();
            }

            // Restauração da duração da imagem
            final int checkedId;
            // Any stored duration other than 20, 30 or 60 s selects the 15 s button, while
            // imageDurationMs keeps its own value. check() notifies the listener registered above
            // when the checked button changes.
            if (imageDurationMs == 20000L) checkedId = ((RadioButton) binding.radio20sButton).getId();
            else if (imageDurationMs == 30000L) checkedId = ((RadioButton) binding.radio30sButton).getId();
            else if (imageDurationMs == 60000L) checkedId = ((RadioButton) binding.radio60sButton).getId();
            else checkedId = ((RadioButton) binding.radio15sButton).getId(); // padrão: 15s

            ((RadioGroup) binding.durationRadioGroup).check(checkedId);
        }

        // Atualiza visibilidade de botões e layout conforme estado atual
        refreshViewState();
    }

    /**
     * A onSupportNavigateUp método permite que o usuário volte para a tela anterior
     * ao clicar no botão de "voltar" da barra superior.
     *
     * @return true se a ação de "voltar" for bem-sucedida.
     */
    @Override
    public final boolean onSupportNavigateUp() {

        onBackPressed(); // Simula o botão voltar físico

        return true;

    }

    /**
     * onActivityResult é responsável por receber o resultado de outras activities,
     * como seleção de arquivos (imagem, vídeo, áudio).
     *
     * @param $requestCode Código que identifica o tipo de ação chamada.
     * @param $resultCode  Indica se a ação foi bem-sucedida (RESULT_OK) ou cancelada.
     * @param data         Intent com os dados retornados.
     */
    @Override
    public final void onActivityResult(int $requestCode, int $resultCode, Intent data) {

        super.onActivityResult($requestCode, $resultCode, data);

        if ($resultCode != RESULT_OK || data == null) return; // Se cancelado ou sem dados, encerra

        // This local named Uri hides the class name inside this method, so the type is written out
        // as android.net.Uri below.
        Uri Uri = data.getData();

        if (Uri == null) return; // Se não veio dado válido de URI, encerra

        // Verifica o tipo de mídia selecionada
        switch ($requestCode) {

            case 2001: { // Caso o usuário tenha escolhido uma imagem

                // 52428800 bytes is 50 × 1024 × 1024, i.e. 50 MB. fileSize gives 0 when the file
                // can't be opened, so an unreadable file passes this limit.
                if (fileSize(Uri) > 52428800L) { // Se for maior que 50MB

                    Toast.makeText(this, "Imagem maior que 50MB \u2014 escolha outra", Toast.LENGTH_LONG).show();

                    return; // Cancela operação

                }

                // Picking an image drops the video. The player is released and then nulled, so
                // onDestroy and preparePlayer won't release the same instance again.
                videoUri = null; // Limpa qualquer vídeo anterior

                // Libera o player de vídeo anterior
                if (player != null) player.release();
                player = null;

                ((PlayerView) binding.playerView).setVisibility(android.view.View.GONE); // Esconde player de vídeo

                // Faz uma cópia da imagem no cache local
                android.net.Uri $selectedUri = AppUtils.copyToCache(
                        this,
                        Uri,
                        "img_story_",
                        ".jpg"
                );

                // Se não conseguiu copiar, usa o original mesmo
                if ($selectedUri == null) $selectedUri = Uri;

                // This is set before refreshViewState so that the music button gets enabled for
                // this image.
                this.imageUri = $selectedUri; // Guarda a URI da imagem selecionada

                ((ImageView) binding.imageView).setVisibility(android.view.View.VISIBLE); // Torna a imagem visível

                // Carrega a imagem usando Glide (biblioteca que faz load de imagens em Android)
                Glide.with(this)
                        .load($selectedUri)
                        .dontAnimate()
                        .into((ImageView) binding.imageView);

                ((TextView) binding.clearMediaText).setVisibility(android.view.View.VISIBLE); // Mostra botão de limpar mídia

                refreshViewState();

                break;
            }

            case 2002: { // Caso o usuário tenha escolhido um vídeo

                if (fileSize(Uri) > 52428800L) { // Se for maior que 50MB

                    Toast.makeText(this, "V\u00eddeo maior que 50MB \u2014 escolha outro", Toast.LENGTH_LONG).show();

                    return;

                }

                // Image and video exclude each other. With imageUri now null, refreshViewState
                // below also drops any chosen music.
                this.imageUri = null; // Limpa qualquer imagem anterior

                ((ImageView) binding.imageView).setVisibility(android.view.View.GONE); // Esconde imagem

                // Faz uma cópia do vídeo para o cache
                android.net.Uri $selectedUri = AppUtils.copyToCache(
                        this,
                        Uri,
                        "video_story_",
                        ".mp4"
                );

                // Se falhar, usa o original
                if ($selectedUri == null) $selectedUri = Uri;

                videoUri = $selectedUri; // Guarda a URI do vídeo

                ((PlayerView) binding.playerView).setVisibility(android.view.View.VISIBLE); // Torna vídeo visível

                preparePlayer($selectedUri); // Prepara o player de vídeo para exibir

                ((TextView) binding.clearMediaText).setVisibility(android.view.View.VISIBLE); // Mostra botão de limpar

                refreshViewState();

                break;
            }

            // This case does not check for an image itself; refreshViewState enables the music
            // button only while imageUri is set. Unlike the other cases, it does not call
            // refreshViewState.
            case 2003: { // Caso o usuário tenha escolhido uma música

                // Copia o arquivo para o cache
                android.net.Uri pickedAudioUri = AppUtils.copyToCache(
                        this,
                        Uri,
                        "audio_story_",
                        ".mp3"
                );

                // Se falhar, usa o original
                if (pickedAudioUri == null) pickedAudioUri = Uri;

                this.audioUri = pickedAudioUri; // Guarda a URI do áudio

                // Tenta descobrir a duração do áudio usando o MediaMetadataRetriever
                long durationMs = ZERO;

                // The retriever is closed by try-with-resources once the duration has been
                // extracted.
                try (MediaMetadataRetriever mmr = new MediaMetadataRetriever()) {

                    mmr.setDataSource(this, pickedAudioUri);

                    String durationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // Converte o texto da duração para número (ms)
                    Long parsedDuration = durationText != null ? StringsKt.toLongOrNull(durationText) : null;
                    // Missing, non-numeric or unreadable duration metadata all give 0, the same
                    // value used for an unknown length.
                    durationMs = parsedDuration != null ? parsedDuration : ZERO;

                } catch (Exception ignored) {
                    // Sem duração conhecida
                    durationMs = ZERO;
                }

                audioTotalMs = durationMs; // Guarda a duração total da música

                // A newly picked track always starts its trim window at 0 ms.
                audioStartMs = ZERO; // Define início como 0ms

                ((MaterialButton) binding.musicButton).setText("\ud83d\udd04 Trocar m\u00fasica"); // Atualiza o texto do botão

                ((MaterialButton) binding.removeMusicButton).setVisibility(android.view.View.VISIBLE); // Mostra botão de remover música

                showAudioTrimmer(); // Mostra o layout de recorte de música

                break;
            }

        }

    }

    /**
     * A onSaveInstanceState método quando a tela é destruída e recriada (ex: rotação de tela),
     * ele salva os dados importantes (Uris da imagem, vídeo, música, duração etc) em um Bundle.
     *
     * @param outState Bundle onde os dados serão armazenados.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Chama o super para salvar o estado padrão
        super.onSaveInstanceState(outState);

        // Salva os dados importantes dentro do Bundle (como se colocasse dentro de uma gaveta)
        outState.putParcelable("imagemUri", imageUri); // Guarda a URI da imagem
        // The keys must stay identical to those read in onCreate. A renamed key makes the restore
        // silently fall back to its default.
        outState.putParcelable("videoUri", videoUri); // Guarda a URI do vídeo
        outState.putParcelable("audioUri", audioUri); // Guarda a URI do áudio
        outState.putLong("duracaoImagemMs", imageDurationMs); // Duração da exibição da imagem
        outState.putLong("audioTotalMs", audioTotalMs); // Duração total do áudio
        outState.putLong("audioInicioMs", audioStartMs); // Início do recorte do áudio

    }

    /**
     * A onDestroy método é chamado quando a tela é finalizada de vez (ex: usuário sai da activity).
     * É importante liberar recursos (players de vídeo e áudio,
     * e parar previews) para evitar travamentos e vazamento de memória.
     */
    @Override
    public final void onDestroy() {

        // stopPreview also removes pending preview callbacks, so none of them run after the screen
        // is destroyed.
        super.onDestroy();

        if (player != null) player.release();

        stopPreview();

    }

    /**
     * preparePlayer prepara o player de vídeo para tocar o vídeo escolhido pelo usuário,
     * em loop e sem som, começando assim que estiver pronto.
     *
     * @param uri URI do vídeo que será tocado
     */
    public final void preparePlayer(final Uri uri) {

        // Se já existe um player, libera recursos antes de criar outro
        if (player != null) {

            // The old player is released first, so only one instance holds media resources. The
            // new one replaces it in playerView below.
            player.release();

        }

        // Cria um novo player
        player = new ExoPlayer.Builder(this).build();

        // Define esse player para o playerView
        ((PlayerView) binding.playerView).setPlayer(player);

        // Não mostra controle de reprodução
        ((PlayerView) binding.playerView).setUseController(false);

        // Monta o item de mídia a partir da URI
        player.setMediaItem(MediaItem.fromUri(uri));

        // Define repetição automática do mesmo item
        player.setRepeatMode(1);

        // Silencia o vídeo
        player.setVolume(0f);

        // Diz ao player que ele pode começar automaticamente quando estiver pronto
        player.setPlayWhenReady(true);

        // Prepara o player para reprodução
        player.prepare();

    }

    /**
     * refreshViewState atualiza a interface com base no que foi selecionado (imagem ou não).
     */
    public final void refreshViewState() {

        // Verifica se existe imagem selecionada
        boolean hasImage = imageUri != null;

        // Define se o botão de escolher música está ativo ou não
        ((MaterialButton) binding.musicButton).setEnabled(hasImage);

        // Ajusta a transparência do botão de música (mais forte se ativo, fraco se inativo)
        ((MaterialButton) binding.musicButton).setAlpha(hasImage ? 1.0f : 0.4f);

        // Mostra ou esconde o layout de configuração da duração da imagem
        ((LinearLayout) binding.imageDurationLayout).setVisibility(hasImage ? android.view.View.VISIBLE : android.view.View.GONE);

        // Se NÃO tem imagem, resetar tudo relacionado a áudio
        if (!hasImage) {

            // Music is allowed only together with an image, so losing the image clears the track
            // and its trim position.
            audioUri = null;
            audioTotalMs = ZERO;
            audioStartMs = ZERO;

            stopPreview(); // Para qualquer preview de música que esteja tocando

            ((MaterialButton) binding.removeMusicButton).setVisibility(android.view.View.GONE);
            ((MaterialButton) binding.musicButton).setText("\ud83c\udfb5 Adicionar m\u00fasica");

            ((LinearLayout) binding.audioTrimLayout).setVisibility(android.view.View.GONE); // Esconde o recorte de áudio

        }

    }

    /**
     * showAudioTrimmer mostra o widget que permite o usuário escolher
     * qual trecho da música vai tocar enquanto a imagem aparece.
     */
    public final void showAudioTrimmer() {

        // Mostra o layout de trim de áudio
        ((LinearLayout) binding.audioTrimLayout).setVisibility(android.view.View.VISIBLE);

        // Define o tempo total da música no trimmer
        ((AudioTrimView) binding.audioTrimView).setTotalDurationMs(audioTotalMs);

        // Define a "janela" visível (duração da imagem)
        ((AudioTrimView) binding.audioTrimView).setWindowMs(imageDurationMs);

        // Define onde começa o trecho da música (início em ms)
        ((AudioTrimView) binding.audioTrimView).setStartMs(audioStartMs);

    }

    /**
     * stopPreview para qualquer preview de música que esteja tocando.
     */
    public final void stopPreview() {

        if (previewRunnable != null) {

            // Pending callbacks are removed before the reference is dropped. Otherwise the task
            // could still run later with nothing left to cancel it.
            handler.removeCallbacks(
                    previewRunnable
            );

        }

        previewRunnable = null;

        // Errors from release are ignored and mediaPlayer is nulled in every case, so calling
        // stopPreview repeatedly is harmless.
        try {

            // Se existe um MediaPlayer rodando, libera o recurso
            if (mediaPlayer != null) mediaPlayer.release();

        } catch (Exception e) {}

        // binding is null when onCreate returned early over a missing view, hence the check before
        // touching the button.
        mediaPlayer = null;

        // Atualiza o texto do botão para "preview"
        if (binding != null) ((MaterialButton) binding.previewButton).setText("\u25b6 Pr\u00e9via do trecho");

    }

    /**
     * fileSize retorna o tamanho de um arquivo a partir de sua URI.
     *
     * @param uri URI do arquivo (imagem, vídeo ou música).
     * @return Tamanho do arquivo em bytes, ou 0 se não puder ler.
     */
    public final long fileSize(Uri uri) {

        // The descriptor is closed by try-with-resources. Only its stat size is read, not the
        // content.
        try (
                ParcelFileDescriptor pfd =
                        getContentResolver().openFileDescriptor(
                                uri,
                                "r"
                        )
        ) {

            // getStatSize returns -1 when the descriptor is not a regular file, so callers can get
            // -1 as well as 0 for an unknown size. Both pass the 50 MB checks.
            return pfd != null

                    // Lê o tamanho do arquivo em bytes
                    ? pfd.getStatSize()

                    // Se não conseguiu acessar
                    : ZERO;

        } catch (Exception ignore) {

            // Se tiver qualquer problema (arquivo sumiu, sem permissão, etc)
            return ZERO;

        }

    }

}
