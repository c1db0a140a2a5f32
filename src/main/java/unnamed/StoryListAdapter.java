package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.R;
import com.example.guiasalvaterra.data.remote.StoryViewer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One adapter serves two row kinds, chosen by the constructor: 0 for story items and 1 for story
 * viewers.
 */
public final class StoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType;

    public final List items;
    /**
     * For type 0 this holds the click callback, and for type 1 it holds a SimpleDateFormat. Each
     * branch casts it to match, so the two must stay paired with viewType.
     */
    public final Object dateFormat;

    public StoryListAdapter(ArrayList items, StoryItemCallback onStoryClick) {
        this.viewType = 0;
        this.items = items;
        this.dateFormat = onStoryClick;
    }

    public StoryListAdapter(List stories) {
        this.viewType = 1;
        this.items = stories;

        // Viewer times are shown as hours and minutes in the pt-BR locale, for example "14:05".
        this.dateFormat = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (this.viewType) {
            case 0:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.item_lista, parent, false);
                // The id is updated before each lookup, so the report names the first view that is
                // missing.
                int id = R.id.lista_item_details;
                MaterialButton storiesRecycler = (MaterialButton) fw1.k(view, R.id.lista_item_details);
                if (storiesRecycler != null) {
                    id = R.id.lista_item_image;
                    ImageView btnSend = (ImageView) fw1.k(view, R.id.lista_item_image);
                    if (btnSend != null) {
                        id = R.id.lista_item_subtitle;
                        TextView bottomSheetTitle = (TextView) fw1.k(view, R.id.lista_item_subtitle);
                        if (bottomSheetTitle != null) {
                            id = R.id.txtNome;
                            TextView tvStoryName = (TextView) fw1.k(view, R.id.txtNome);
                            if (tvStoryName != null) {
                                MaterialCardView rootCard = (MaterialCardView) view;
                                StoryItemBinding binding = new StoryItemBinding(rootCard, storiesRecycler, btnSend, bottomSheetTitle, tvStoryName);
                                return new StoryItemHolder(binding);
                            }
                        }
                    }
                }
                // Nothing is returned after reporting. Every view above must exist in the inflated
                // layout for a holder to be built.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            default:
                LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
                View v = inflater2.inflate(R.layout.item_visualizacao, parent, false);
                int id2 = R.id.iv_visualizador_foto;
                ImageView btnClose = (ImageView) fw1.k(v, R.id.iv_visualizador_foto);
                if (btnClose != null) {
                    id2 = R.id.tv_visualizacao_hora;
                    TextView tvGroupName = (TextView) fw1.k(v, R.id.tv_visualizacao_hora);
                    if (tvGroupName != null) {
                        id2 = R.id.tv_visualizador_nome;
                        TextView tvTime = (TextView) fw1.k(v, R.id.tv_visualizador_nome);
                        if (tvTime != null) {
                            LinearLayout root = (LinearLayout) v;
                            ViewerRowBinding binding1 = new ViewerRowBinding();
                            binding1.root = root;
                            binding1.photo = btnClose;
                            binding1.time = tvGroupName;
                            binding1.name = tvTime;
                            return new StoryViewerHolder(binding1);
                        }
                    }
                }
                // This is the same pattern as the story row: id2 always holds the last view ID
                // looked up.
                throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id2)));
        }

    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // The type 0 constructor only accepts an ArrayList, so this cast matches what was
                // stored.
                return ((ArrayList) this.items).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                StoryItemHolder storyHolder = (StoryItemHolder) holder;
                View itemView = storyHolder.itemView;
                List list = this.items;
                StoryListItem item = (StoryListItem) list.get(position);
                StoryItemBinding binding = storyHolder.binding;
                TextView titleView = binding.title;
                ImageView imageView = binding.image;

                titleView.setText(item.title);
                binding.subtitle.setText("Clique para ver mais detalhes");
                String imageUrl = item.imageUrl;
                // A null or empty URL sets the fallback drawable directly and starts no Glide
                // load. The same drawable ID is also passed along the Glide chain.
                if (imageUrl == null || imageUrl.length() == 0) {
                    imageView.setImageResource(R.drawable.lista_placeholder);
                } else {
                    com.bumptech.glide.Glide.with(itemView.getContext()).load(imageUrl).placeholder(R.drawable.lista_placeholder).error(R.drawable.lista_placeholder).centerCrop().into(imageView);
                }

                // The whole card uses action 0 and the details button uses action 1. Both
                // listeners carry the same item.
                itemView.setOnClickListener(new StoryItemClickListener(this, item, 0));
                binding.detailsButton.setOnClickListener(new StoryItemClickListener(this, item, 1));
                return;
            default:
                StoryViewerHolder viewerHolder = (StoryViewerHolder) holder;
                StoryViewer viewer = (StoryViewer) this.items.get(position);
                ViewerRowBinding row = viewerHolder.binding;
                TextView nameView = (TextView) row.name;
                String nome = viewer.getNome();
                // A null name is replaced with "Anônimo". An empty name is shown as it is.
                nameView.setText(nome == null ? "Anônimo" : nome);
                ((TextView) row.time).setText(((SimpleDateFormat) this.dateFormat).format(new Date(viewer.getTimestamp())));
                com.bumptech.glide.Glide.with(viewerHolder.itemView).load(viewer.getFotoPerfilUrl()).circleCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder).into((ImageView) row.photo);
                return;
        }
    }
}
