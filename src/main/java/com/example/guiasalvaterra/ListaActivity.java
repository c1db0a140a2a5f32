package com.example.guiasalvaterra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ContentRepository;
import unnamed.ListaBinding;
import unnamed.StoryListItem;
import unnamed.SuspendBlock;
import unnamed.d42;
import unnamed.f6;
import unnamed.fw1;
import unnamed.md0;
import unnamed.rg0;
import unnamed.ym0;

public final class ListaActivity extends f6 {
    public ListaBinding binding;
    public ContentRepository helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(2131558436, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = 2131362383;
        RecyclerView recyclerView = (RecyclerView) fw1.k(root, 2131362383);
        if (recyclerView != null) {
            missingId = 2131362563;
            TextView titleView = (TextView) fw1.k(root, 2131362563);
            if (titleView != null) {
                ConstraintLayout layout = (ConstraintLayout) root;
                ListaBinding inflate = new ListaBinding();
                inflate.recyclerView = recyclerView;
                inflate.titleView = titleView;
                this.binding = inflate;
                this.setContentView(layout);
                String category = this.getIntent().getStringExtra("categoria");
                if (category == null) {
                    category = "";
                }

                this.helper = new ContentRepository(this);
                inflate = this.binding;
                if (inflate == null) {
                    ym0.W("binding");
                    throw null;
                }
                TextView title = (TextView) inflate.titleView;
                String titleText;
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
                    ym0.W("binding");
                    throw null;
                }

                ((RecyclerView) inflate.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                rg0.x(d42.u(this), null, new SuspendBlock(this, category, null, 14), 3);
                return;
            }
        }
        md0.q("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    // A tapped row opens its place's detail screen.
    public final void onItemClick(StoryListItem item) {
        Intent intent = new Intent(this, DetalheActivity.class);
        intent.putExtra("titulo", item.title);
        intent.putExtra("descricao", item.description);
        intent.putExtra("localizacao", item.location);
        this.startActivity(intent);
    }
}
