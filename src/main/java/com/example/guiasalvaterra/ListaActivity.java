/*
 * Lists the places of one category. The categoria intent extra chooses the heading and is passed
 * to a coroutine launched in the lifecycle scope. The RecyclerView gets a vertical
 * LinearLayoutManager before that launch. onItemClick turns a tapped ListaItem into an intent for
 * DetalheActivity, using the same extra keys that screen reads.
 */
package com.example.guiasalvaterra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ContentRepository;
import unnamed.ListaBinding;
import unnamed.ListaItem;
import unnamed.SuspendBlock;

public final class ListaActivity extends BaseActivity {
    public ListaBinding binding;
    public ContentRepository helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(R.layout.activity_lista, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.lista_recycler;
        RecyclerView recyclerView = (RecyclerView) AppUtils.findChildViewById(root, R.id.lista_recycler);
        if (recyclerView != null) {
            missingId = R.id.lista_title;
            TextView titleView = (TextView) AppUtils.findChildViewById(root, R.id.lista_title);
            if (titleView != null) {
                ConstraintLayout layout = (ConstraintLayout) root;
                // Unlike the other screens, this binding is created empty and its two fields are
                // set one at a time.
                ListaBinding inflate = new ListaBinding();
                inflate.recyclerView = recyclerView;
                inflate.titleView = titleView;
                this.binding = inflate;
                this.setContentView(layout);
                String category = this.getIntent().getStringExtra("categoria");
                if (category == null) {
                    // An absent extra becomes the empty string. This lets the switch run, since
                    // switching on a null String throws, and it falls to the default "Lista"
                    // heading.
                    category = "";
                }

                this.helper = new ContentRepository(this);
                inflate = this.binding;
                if (inflate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView title = (TextView) inflate.titleView;
                String titleText;
                // Only the four known keys get their own headings; any other value, including the
                // empty string, shows "Lista".
                switch (category) {
                    case "praias":
                        titleText = "Praias de Salvaterra";
                        break;
                    case "turismo":
                        titleText = "Pontos Turísticos";
                        break;
                    case "saude":
                        titleText = "Saúde em Salvaterra";
                        break;
                    case "hospedagem":
                        titleText = "Onde se Hospedar";
                        break;
                    default:
                        titleText = "Lista";
                        break;
                }

                title.setText(titleText);
                inflate = this.binding;
                if (inflate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ((RecyclerView) inflate.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                // The category reaches the coroutine unchanged, including values the switch did
                // not match. lifecycleScope cancels the coroutine if the activity is destroyed
                // first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(this, category, null, 14));
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    // A tapped row opens its place's detail screen.
    public final void onItemClick(ListaItem item) {
        // Null item fields arrive as null extras, which DetalheActivity replaces with its
        // defaults.
        Intent intent = new Intent(this, DetalheActivity.class);
        intent.putExtra("titulo", item.title);
        intent.putExtra("descricao", item.description);
        intent.putExtra("localizacao", item.location);
        this.startActivity(intent);
    }
}
