/*
 * Looks up the comments sheet's views once from its inflated root and exposes them as fields.
 * container and input are second names for replyLayout and commentInput, so code using either name
 * touches the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The feed's comments sheet (layout sheet_comentarios): the list, its empty text, the reply bar
 * (container / replyLayout) and the input (commentInput / input) with its send button.
 */
public final class SheetComentariosBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final LinearLayout replyLayout;
    public final LinearLayout container;
    public final TextView replyLabel;
    public final TextView cancelReplyView;
    public final TextInputEditText commentInput;
    public final TextInputEditText input;
    public final ImageButton sendButton;

    private SheetComentariosBinding(LinearLayout root) {
        this.root = root;
        // Each lookup is by id inside the root, so an id the layout lacks leaves its field null.
        this.recyclerView = root.findViewById(R.id.rv_sheet_comentarios);
        this.emptyView = root.findViewById(R.id.tv_sheet_vazio);
        this.replyLayout = root.findViewById(R.id.layout_sheet_resposta);
        this.container = replyLayout;
        this.replyLabel = root.findViewById(R.id.tv_sheet_respondendo);
        this.cancelReplyView = root.findViewById(R.id.tv_sheet_cancelar);
        this.commentInput = root.findViewById(R.id.et_sheet_comentario);
        this.input = commentInput;
        this.sendButton = root.findViewById(R.id.btn_sheet_enviar);
    }

    public static SheetComentariosBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches root itself; the layout's root must be
        // a LinearLayout or the cast throws.
        return new SheetComentariosBinding((LinearLayout) inflater.inflate(R.layout.sheet_comentarios, null, false));
    }
}
