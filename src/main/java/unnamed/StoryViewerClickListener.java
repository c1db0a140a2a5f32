/*
 * Handles clicks in the story viewer screen, and the action code given at construction picks the
 * response: 0 closes the activity, 1 opens a bottom sheet listing the story's viewers, 2 asks to
 * confirm deleting the story, and any other code offers a list of report reasons. Every action
 * except 0 first looks up the current story from the activity's groups, groupIndex and storyIndex
 * through getOrNull, so a stale index or a missing story list makes the click do nothing. Once a
 * story is found, the activity is paused before its dialog opens, and the dialog's listeners are
 * built with the activity and a code.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.data.remote.Story;
import com.example.guiasalvaterra.data.remote.StoryGroup;
import com.example.guiasalvaterra.ui.feed.StoryViewerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Keeps no state beyond the activity and the action, so each click rereads the activity's current
 * indices rather than the ones present when the listener was made.
 */
public final class StoryViewerClickListener implements View.OnClickListener {
    public final int action;
    public final StoryViewerActivity activity;

    public StoryViewerClickListener(StoryViewerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action){
            case 0:
                int startIndex = StoryViewerActivity.START_INDEX;
                // Closing needs no story lookup, so it works even when the groups list is empty.
                this.activity.finish();
                return;

            case 1:
                startIndex = StoryViewerActivity.START_INDEX;
                StoryViewerActivity current = this.activity;
                List groupList = current.groups;
                // getOrNull returns null for an out-of-range groupIndex instead of throwing, so
                // this lookup and the story lookup below end the click quietly when the indices
                // point nowhere.
                StoryGroup currentGroup = (StoryGroup)CollectionsKt.getOrNull(groupList, current.groupIndex);
                if (currentGroup != null) {
                    List storyList = currentGroup.getStories();
                    if (storyList != null) {
                        Story currentStory = (Story)CollectionsKt.getOrNull(storyList, current.storyIndex);
                        if (currentStory != null) {
                            // Pauses playback before the sheet appears; ActivityDismissListener is
                            // attached below for when the sheet closes.
                            current.pause();
                            BottomSheetDialog dialog = new BottomSheetDialog(current);

                            // Inflated with a null parent because the root becomes the dialog's
                            // content view, and the dialog then supplies its layout params.
                            View sheetView = current.getLayoutInflater().inflate(2131558449, null, false);
                            // missingId is set before each lookup, as in the adapter binding code,
                            // so the exception names the first child that was not found.
                            int missingId = 2131362356;
                            ProgressBar progressBar = (ProgressBar)AppUtils.findChildViewById(sheetView, 2131362356);
                            if (progressBar != null) {
                                missingId = 2131362384;
                                RecyclerView recycler = (RecyclerView)AppUtils.findChildViewById(sheetView, 2131362384);
                                if (recycler != null) {
                                    missingId = 2131362554;
                                    TextView title = (TextView)AppUtils.findChildViewById(sheetView, 2131362554);
                                    if (title != null) {
                                        LinearLayout root = (LinearLayout)sheetView;
                                        ViewersSheetBinding binding = new ViewersSheetBinding(root, progressBar, recycler, title);
                                        // The recycler needs a layout manager before it can show
                                        // rows; LinearLayoutManager built from a context lays them
                                        // out vertically.
                                        recycler.setLayoutManager(new LinearLayoutManager(current));
                                        // The task receives the activity, the story and the sheet
                                        // binding, and runs in the activity's lifecycle scope,
                                        // which cancels it if the activity is destroyed; with
                                        // CoroutineStart.DEFAULT it is scheduled at once, while
                                        // the sheet is still being set up.
                                        WelcomeCoroutine task = new WelcomeCoroutine(current, currentStory, binding, null, 15);
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(current), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) task);
                                        dialog.setContentView(root);

                                        // The dismiss listener carries code 1 and the activity,
                                        // and it runs however the sheet closes, including a swipe
                                        // down or a tap outside.
                                        dialog.setOnDismissListener(new ActivityDismissListener(1, current));
                                        dialog.show();
                                        return;
                                    }
                                }
                            }

                            // Reached only when one of the three sheet children is missing from
                            // the inflated layout.
                            throw new NullPointerException("Missing required view with ID: ".concat(sheetView.getResources().getResourceName(missingId)));
                        }
                    }
                }

                // Reached when the group, its story list or the current story is absent; nothing
                // is paused or shown.
                return;

            case 2:
                startIndex = StoryViewerActivity.START_INDEX;

                // Acessa a lista de grupos.
                List groups = this.activity.groups;

                // Grupo atual; se houver, continua
                StoryGroup group = (StoryGroup)CollectionsKt.getOrNull(groups, this.activity.groupIndex);
                if (group != null) {

                    // Stories do grupo.
                    List stories = group.getStories();

                    // se houver, continua
                    if (stories != null) {
                        // Story exibido no momento.
                        Story story = (Story)CollectionsKt.getOrNull(stories, this.activity.storyIndex);
                        if (story != null) {

                            // Pausa o story.
                            this.activity.pause();

                            // Diálogo de confirmação de exclusão.
                            AlertDialog.Builder deleteBuilder = (new AlertDialog.Builder(this.activity))
                                    .setTitle("Excluir story?");

                            // Mensagem de aviso.
                            deleteBuilder.setMessage("Essa ação não pode ser desfeita.");

                            // Botão de confirmação.
                            deleteBuilder.setPositiveButton("Excluir", new StoryActionListener(this.activity, story, 1));

                            // Botão de cancelamento.
                            StoryDialogCancelListener cancelListener = new StoryDialogCancelListener(this.activity, 0);
                            // The cancel and dismiss listeners of this dialog both carry code 0,
                            // while the report dialog below uses 2 for the same roles.
                            deleteBuilder.setNegativeButton("Cancelar", cancelListener);

                            // Listener de fechamento do diálogo.
                            StoryDialogDismissListener deleteDismissListener = new StoryDialogDismissListener(this.activity, 0);
                            // Dismiss fires after either button and after a back press or an
                            // outside tap, so it is the one listener that runs on every way out of
                            // the dialog.
                            deleteBuilder.setOnDismissListener(deleteDismissListener);

                            // Exibe o diálogo.
                            deleteBuilder.show();
                        }
                    }
                }
                return;
            // Any action code other than 0, 1 or 2 lands here and opens the report dialog.
            default:
                startIndex = StoryViewerActivity.START_INDEX;
                groups = this.activity.groups;
                group = (StoryGroup)CollectionsKt.getOrNull(groups, this.activity.groupIndex);
                if (group != null) {
                    List stories = group.getStories();
                    if (stories != null) {
                        Story story = (Story)CollectionsKt.getOrNull(stories, this.activity.storyIndex);
                        if (story != null) {

                            // 1. Pausa o story
                            this.activity.pause();

                            // 2. Array de motivos
                            String[] reasons = {
                                    "Conteúdo impróprio ou ofensivo",
                                    "Nudez ou conteúdo sexual",
                                    "Discurso de ódio ou preconceito",
                                    "Violência",
                                    "Spam ou golpe",
                                    "Outro motivo"
                            };

                            // 3. Monta o diálogo de lista
                            AlertDialog.Builder reportBuilder = (new AlertDialog.Builder(activity))
                                    .setTitle("Denunciar story");

                            // A String array is already a CharSequence array by Java array
                            // covariance, so this cast cannot fail.
                            CharSequence[] reasonStrings =(CharSequence[] ) reasons;
                            // The listener receives the same reasons array that setItems shows,
                            // along with the activity, the story and code 8; setItems passes it
                            // the tapped position, which indexes into this array.
                            DialogClickListener reasonListener = (new DialogClickListener(reasons, activity, story, 8));
                            reportBuilder.setItems(reasonStrings, reasonListener);

                            // 4. Botão de cancelamento e listener de fechamento
                            reportBuilder.setNegativeButton("Cancelar", new StoryDialogCancelListener(activity, 2));
                            // A list dialog dismisses itself after an item tap, so this listener
                            // runs when a reason is chosen as well as on cancel.
                            StoryDialogDismissListener reportDismissListener = (new StoryDialogDismissListener(activity, 2));
                            reportBuilder.setOnDismissListener(reportDismissListener);
                            reportBuilder.show();
                        }
                    }
                }

                return;
        }

    }
}
