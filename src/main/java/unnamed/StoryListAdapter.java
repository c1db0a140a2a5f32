/*
 * Drives a RecyclerView whose row kind is fixed at construction: guide items bound from an
 * ArrayList with click listeners, or story viewers bound with a name, a formatted view time and a
 * profile photo. Every adapter callback switches on viewType, so the items list, the holder class
 * and what callbackOrDateFormat holds must all match the chosen kind. onCreateViewHolder inflates
 * a row and resolves its child views into a binding, and onBindViewHolder fills that binding for
 * each position, loading images through Glide.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.guiasalvaterra.data.remote.StoryViewer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One adapter serves two row kinds, chosen by the constructor: 0 for guide list items and 1 for story
 * viewers.
 */
public final class StoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed per instance; any value other than 0 takes the viewer branch of each switch, and the
     * itemViewType argument from RecyclerView is ignored.
     */
    public final int viewType;

    public final List items;
    /**
     * Holds the ListaItemCallback for kind 0 and a SimpleDateFormat for kind 1; the viewer bind
     * casts it to SimpleDateFormat, so its content must match viewType.
     */
    public final Object callbackOrDateFormat;

    /**
     * Items must be an ArrayList here because getItemCount casts the list back to ArrayList for
     * kind 0.
     */
    public StoryListAdapter(ArrayList items, ListaItemCallback onItemClick) {
        this.viewType = 0;
        this.items = items;
        this.callbackOrDateFormat = onItemClick;
    }

    public StoryListAdapter(List stories) {
        this.viewType = 1;
        this.items = stories;

        // Formats view times as 24-hour hour and minute in a Brazilian Portuguese locale and the
        // device's default time zone, so a view at 9:05 in the evening shows as 21:05.
        this.callbackOrDateFormat = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (this.viewType) {
            case 0:
                // Inflates with the parent so the row gets proper layout params, but with
                // attachToRoot false because RecyclerView attaches the row itself.
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(2131558481, parent, false);
                // id is set before each lookup, so when a child is missing the exception names the
                // first one that failed and the later lookups are skipped.
                int id = 2131361922;
                MaterialButton detailsButton = (MaterialButton) AppUtils.findChildViewById(view, 2131361922);
                if (detailsButton != null) {
                    id = 2131362187;
                    ImageView itemImage = (ImageView) AppUtils.findChildViewById(view, 2131362187);
                    if (itemImage != null) {
                        id = 2131362532;
                        TextView subtitleText = (TextView) AppUtils.findChildViewById(view, 2131362532);
                        if (subtitleText != null) {
                            id = 2131362534;
                            TextView titleText = (TextView) AppUtils.findChildViewById(view, 2131362534);
                            if (titleText != null) {
                                // The cast holds only if the inflated layout's root is a
                                // MaterialCardView; otherwise a ClassCastException is thrown here.
                                MaterialCardView rootCard = (MaterialCardView) view;
                                ListaItemBinding binding = new ListaItemBinding(rootCard, detailsButton, itemImage, subtitleText, titleText);
                                return new ListaItemHolder(binding);
                            }
                        }
                    }
                }
                // Reached when any of the four lookups returns null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            default:
                LayoutInflater viewerInflater = LayoutInflater.from(parent.getContext());
                // Viewer rows follow the same pattern, and their root must be a LinearLayout for
                // the cast below.
                View viewerRow = viewerInflater.inflate(2131558486, parent, false);
                int id2 = 2131362185;
                ImageView viewerPhoto = (ImageView) AppUtils.findChildViewById(viewerRow, 2131362185);
                if (viewerPhoto != null) {
                    id2 = 2131362531;
                    TextView viewTime = (TextView) AppUtils.findChildViewById(viewerRow, 2131362531);
                    if (viewTime != null) {
                        id2 = 2131362537;
                        TextView viewerName = (TextView) AppUtils.findChildViewById(viewerRow, 2131362537);
                        if (viewerName != null) {
                            LinearLayout root = (LinearLayout) viewerRow;
                            ViewerRowBinding viewerBinding = new ViewerRowBinding();
                            viewerBinding.root = root;
                            viewerBinding.photo = viewerPhoto;
                            viewerBinding.time = viewTime;
                            viewerBinding.name = viewerName;
                            return new StoryViewerHolder(viewerBinding);
                        }
                    }
                }
                // This is the same pattern as the guide row: id2 always holds the last view ID
                // looked up.
                throw new NullPointerException("Missing required view with ID: ".concat(viewerRow.getResources().getResourceName(id2)));
        }

    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // Kind 0 was built from an ArrayList, so this cast holds; both branches return the
                // list's size.
                return ((ArrayList) this.items).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                // The holder cast relies on onCreateViewHolder having built a holder of the same
                // kind from the same viewType.
                ListaItemHolder itemHolder = (ListaItemHolder) holder;
                View itemView = itemHolder.itemView;
                List list = this.items;
                ListaItem item = (ListaItem) list.get(position);
                ListaItemBinding binding = itemHolder.binding;
                TextView titleView = binding.title;
                ImageView imageView = binding.image;

                titleView.setText(item.title);
                binding.subtitle.setText("Clique para ver mais detalhes");
                String imageUrl = item.imageUrl;
                // A null or empty URL skips Glide and sets the fallback drawable directly; Glide
                // uses that same drawable as placeholder and error image, so the row shows one
                // image while loading, on failure and with no URL.
                if (imageUrl == null || imageUrl.length() == 0) {
                    imageView.setImageResource(2131231089);
                } else {
                    com.bumptech.glide.Glide.with(itemView.getContext()).load(imageUrl).placeholder(2131231089).error(2131231089).centerCrop().into(imageView);
                }

                // Listeners are reassigned on every bind because rows are recycled, and a reused
                // row would otherwise still act on the item it showed before; the row and the
                // details button get separate listeners, marked 0 and 1, each holding this adapter
                // and the item.
                itemView.setOnClickListener(new ListaItemClickListener(this, item, 0));
                binding.detailsButton.setOnClickListener(new ListaItemClickListener(this, item, 1));
                return;
            default:
                StoryViewerHolder viewerHolder = (StoryViewerHolder) holder;
                StoryViewer viewer = (StoryViewer) this.items.get(position);
                ViewerRowBinding row = viewerHolder.binding;
                TextView nameView = (TextView) row.name;
                String nome = viewer.getNome();
                // A missing viewer name falls back to the fixed anonymous label.
                nameView.setText(nome == null ? "Anônimo" : nome);
                ((TextView) row.time).setText(((SimpleDateFormat) this.callbackOrDateFormat).format(new Date(viewer.getTimestamp())));
                // The profile photo is cropped to a circle and cached on disk in both original and
                // transformed form (DiskCacheStrategy.ALL), with one drawable serving as
                // placeholder and error image.
                com.bumptech.glide.Glide.with(viewerHolder.itemView).load(viewer.getFotoPerfilUrl()).circleCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(2131231011).error(2131231011).into((ImageView) row.photo);
                return;
        }
    }
}
