/*
 * Runs the photo editor screen. A picture picked from the gallery comes in as the intent's data
 * Uri. Face stickers, emoji, text and an overlay effect are layered on a RelativeLayout canvas,
 * with horizontal sticker panels that one shared flag toggles. A brightness filter can be applied
 * to the base photo. Saving hides every sticker's controls, renders the canvas to a JPEG under
 * external storage, asks the media scanner to index it, and hands the path to the share screen. A
 * banner ad and a reloading interstitial run alongside.
 */
package elision.FunnyFC;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dmax.dialog.SpotsDialog;

import elision.FunnyFC.adapter.StickerAdapter;
import elision.FunnyFC.sticker.StickerImageView;
import elision.FunnyFC.sticker.StickerTextView;
import elision.photocollagedeveloper.FunnyFaceC.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that owns every editor view. It keeps state in fields shared by the many anonymous
 * listeners that onCreate registers, so those listeners only work after onCreate has assigned the
 * views.
 */
@SuppressWarnings("FieldCanBeLocal")
public class Frame_Selected extends Activity {

    /**
     * Base photo layer; the emoji, brightness and save buttons treat a null drawable here as "no
     * photo chosen yet".
     */
    private ImageView galleryImage;
    /**
     * Overlay layer whose image is swapped when an entry of the effect panel is tapped.
     */
    private ImageView effectImage;

    private AdView adView;
    /**
     * Single flag shared by every panel button, not one per panel, so it records only whether some
     * panel was last opened.
     */
    private boolean panelVisible = false;
    private SeekBar seekBar;
    /**
     * Every sticker image added to the canvas; every add puts a StickerImageView here, which is
     * what lets the save and canvas handlers cast each entry back.
     */
    private ArrayList<View> imageItems = new ArrayList<>();
    /**
     * Every text sticker added from the text screen's result; only StickerTextView instances are
     * added.
     */
    private ArrayList<View> textItems = new ArrayList<>();
    RelativeLayout canvas;
    String fileName;
    File savedFile;
    InterstitialAd interstitialAd;

    RecyclerView effectView, emojiView, animalView, eyeView, lipsView, noseView, zombieView, horrorView;

    StickerAdapter effectAdapter, eyeAdapter, lipsAdapter, zombieAdapter, noseAdapter, horrorAdapter, emojiAdapter, animalAdapter;
    String passText;

    /**
     * Thumbnails shown in the effect panel; index i here pairs with effectIds[i], so both arrays
     * must keep the same length (14 each now).
     */
    private Integer[] effectThumbnailIds = {R.drawable.noframe, R.drawable.t1, R.drawable.t2,
            R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6, R.drawable.t7,
            R.drawable.t8, R.drawable.t9, R.drawable.t10, R.drawable.t11, R.drawable.t12, R.drawable.t13};


    // Levels above 100 lighten with a white overlay, levels below 100 darken with a black one
    public static PorterDuffColorFilter brightnessFilter(int level) {
        // Example: level 125 gives (125-100)*255/100 = 63, a white overlay at alpha 63 drawn over
        // the photo; level 50 gives (100-50)*255/100 = 127, a black layer at alpha 127 drawn only
        // where the photo has pixels (SRC_ATOP); level 100 gives alpha 0, no visible change.
        if (level >= 100) {
            int value = (level - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - level) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Sticker panel contents; the adapter is built from the same array that the click handler
     * indexes, so an adapter position maps directly to a drawable here.
     */
    private Integer[] emojiIds = {R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3, R.drawable.emoji4,
            R.drawable.emoji5, R.drawable.emoji6, R.drawable.emoji7, R.drawable.emoji8, R.drawable.emoji9, R.drawable.emoji10, R.drawable.emoji11, R.drawable.emoji12, R.drawable.emoji13,
            R.drawable.emoji14, R.drawable.emoji15, R.drawable.emoji16, R.drawable.emoji17, R.drawable.emoji18, R.drawable.emoji19, R.drawable.emoji20,
            R.drawable.emoji21, R.drawable.emoji22, R.drawable.emoji23, R.drawable.emoji24, R.drawable.emoji25, R.drawable.emoji26, R.drawable.emoji27, R.drawable.emoji28,
            R.drawable.emoji29, R.drawable.emoji30, R.drawable.emoji31, R.drawable.emoji32};

    private Integer[] animalIds = {R.drawable.animal_sticker1, R.drawable.animal_sticker2, R.drawable.animal_sticker3, R.drawable.animal_sticker4, R.drawable.animal_sticker5,
            R.drawable.animal_sticker6, R.drawable.animal_sticker7, R.drawable.animal_sticker8, R.drawable.animal_sticker9, R.drawable.animal_sticker10, R.drawable.animal_sticker11,
            R.drawable.animal_sticker12, R.drawable.animal_sticker13, R.drawable.animal_sticker14, R.drawable.animal_sticker15, R.drawable.animal_sticker16, R.drawable.animal_sticker17,
            R.drawable.animal_sticker18, R.drawable.animal_sticker19, R.drawable.animal_sticker20, R.drawable.animal_sticker21, R.drawable.animal_sticker22, R.drawable.animal_sticker23,
            R.drawable.animal_sticker24, R.drawable.animal_sticker25};

    /**
     * Full-size overlays applied to effectImage, picked by the position tapped in the thumbnail
     * panel built from effectThumbnailIds.
     */
    private Integer[] effectIds = {R.drawable.effects, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9,
            R.drawable.o10, R.drawable.o11, R.drawable.o12, R.drawable.o13};

    private Integer[] eyeIds = {R.drawable.eye_01, R.drawable.eye_02, R.drawable.eye_03, R.drawable.eye_04, R.drawable.eye_05, R.drawable.eye_06, R.drawable.eye_07, R.drawable.eye_08, R.drawable.eye_13,
            R.drawable.eye_14, R.drawable.eye_15, R.drawable.eye_16, R.drawable.eye_17, R.drawable.eye_18, R.drawable.eye_19, R.drawable.eye_20, R.drawable.eye_21, R.drawable.eye_24,
            R.drawable.eye_25, R.drawable.eye_26, R.drawable.eye_27, R.drawable.eye_28, R.drawable.eye_29, R.drawable.eye_30};

    private Integer[] lipsIds = {R.drawable.lips_01, R.drawable.lips_02, R.drawable.lips_04, R.drawable.lips_05, R.drawable.lips_06, R.drawable.lips_07, R.drawable.lips_08, R.drawable.lips_09,
            R.drawable.lips_10, R.drawable.lips_11, R.drawable.lips_12, R.drawable.lips_13, R.drawable.lips_15, R.drawable.lips_16, R.drawable.lips_17, R.drawable.lips_18, R.drawable.lips_19, R.drawable.lips_20,
            R.drawable.lips_21, R.drawable.lips_22, R.drawable.lips_23, R.drawable.lips_24, R.drawable.lips_25, R.drawable.lips_26, R.drawable.lips_27, R.drawable.lips_28,
            R.drawable.lips_30, R.drawable.lips_31, R.drawable.lips_32, R.drawable.lips_33, R.drawable.lips_34, R.drawable.lips_35, R.drawable.lips_36, R.drawable.lips_37,
            R.drawable.lips_38, R.drawable.lips_39, R.drawable.lips_40, R.drawable.lips_41, R.drawable.lips_42, R.drawable.lips_44, R.drawable.lips_45, R.drawable.lips_46, R.drawable.lips_47,
            R.drawable.lips_48, R.drawable.lips_49, R.drawable.lips_50};

    private Integer[] noseIds = {R.drawable.nose_01, R.drawable.nose_02, R.drawable.nose_03, R.drawable.nose_04, R.drawable.nose_05, R.drawable.nose_06, R.drawable.nose_07, R.drawable.nose_08, R.drawable.nose_09,
            R.drawable.nose_10, R.drawable.nose_11, R.drawable.nose_12, R.drawable.nose_13};

    private Integer[] zombieIds = {R.drawable.zombi__01, R.drawable.zombi__02, R.drawable.zombi__03, R.drawable.zombi__04, R.drawable.zombi__05, R.drawable.zombi__06, R.drawable.zombi__07,
            R.drawable.zombi__08, R.drawable.zombi__09, R.drawable.zombi__10, R.drawable.zombi__11, R.drawable.zombi__12, R.drawable.zombi__13,
            R.drawable.zombi__14, R.drawable.zombi__15, R.drawable.zombi__16, R.drawable.zombi__17, R.drawable.zombi__18, R.drawable.zombi__19, R.drawable.zombi__20,
            R.drawable.zombi__21, R.drawable.zombi__22, R.drawable.zombi__23, R.drawable.zombi__24, R.drawable.zombi__25};

    private Integer[] horrorIds = {R.drawable.horror__01, R.drawable.horror__02, R.drawable.horror__03, R.drawable.horror__04, R.drawable.horror__05, R.drawable.horror__06, R.drawable.horror__07,
            R.drawable.horror__08, R.drawable.horror__09, R.drawable.horror__10, R.drawable.horror__11, R.drawable.horror__12, R.drawable.horror__13, R.drawable.horror__14};


    /**
     * Hides every panel and the brightness seek bar but leaves panelVisible unchanged; each panel
     * button calls this first and then decides from the flag whether to show its own panel.
     */
    private void hidePanels() {
        horrorView.setVisibility(View.GONE);
        zombieView.setVisibility(View.GONE);
        noseView.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        eyeView.setVisibility(View.GONE);
        lipsView.setVisibility(View.GONE);
        emojiView.setVisibility(View.GONE);
        animalView.setVisibility(View.GONE);
    }

    /**
     * Builds the interstitial once; closing a shown ad triggers loadInterstitial so a fresh ad is
     * ready for the next showInterstitial call.
     */
    private InterstitialAd createInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the ad only if a load has finished; otherwise the call does nothing and the caller
     * carries on.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Requires interstitialAd to be assigned first, since loadAd is called on the field.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Receives the text screen's result for request code 0, the code used by the text button; the
     * extras carry the string ("pass"), an asset path to a font file ("fonts") and a colour int
     * ("color").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && intent != null) {
                final StickerTextView text = new StickerTextView(this);
                assert intent.getExtras() != null;
                passText = intent.getExtras().getString("pass");
                String fonts = intent.getExtras().getString("fonts");
                int color = intent.getExtras().getInt("color");
                text.setText(passText);
                text.setColor(color);
                // The font is loaded from the app's assets by the path the text screen returned.
                text.setTypeFace(Typeface.createFromAsset(getAssets(), fonts));
                // Kept in textItems as well as on the canvas so its controls can be hidden before
                // a save.
                textItems.add(text);
                canvas.addView(text);
            }
        }
    }

    /**
     * Wires the whole editor: looks up views, starts ads, loads the incoming photo, builds one
     * adapter and tap handler per sticker panel, and sets up the brightness, text, canvas and save
     * handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_selected);

        galleryImage = findViewById(R.id.select_gal);
        ImageView text = findViewById(R.id.text);
        ImageView emoji = findViewById(R.id.emoji);
        ImageView save = findViewById(R.id.save);
        ImageView brightness = findViewById(R.id.bright);
        effectImage = findViewById(R.id.effect_h);
        ImageView effect = findViewById(R.id.effect);
        ImageView animal = findViewById(R.id.animal_f);
        ImageView eye = findViewById(R.id.eye);
        ImageView lips = findViewById(R.id.lips);
        ImageView nose = findViewById(R.id.nose);
        ImageView horror = findViewById(R.id.horror);
        ImageView zombie = findViewById(R.id.zombie);
        canvas = findViewById(R.id.canvas);
        ImageView ivBack = findViewById(R.id.ivBack);
        seekBar = findViewById(R.id.seek);
        adView = findViewById(R.id.adView);


        // The banner becomes visible when a load succeeds and is removed from layout when it
        // fails.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });
        // Order matters: createInterstitial must assign the field before loadInterstitial calls
        // loadAd on it.
        interstitialAd = createInterstitial();
        loadInterstitial();

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The photo arrives as the intent's data Uri; without it the base layer stays empty and
        // the image-dependent buttons show the toast.
        if (getIntent().getData() != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the file path column of that Uri and decodes the file
            // at that path directly.
            Cursor cursor = getContentResolver().query(getIntent().getData(), filePathColumn, null, null, null);
            assert cursor != null;
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            this.galleryImage.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            // Glide then loads the same Uri into the same view, replacing the decoded bitmap once
            // its load completes.
            Glide.with(getApplicationContext()).load(getIntent().getData()).into(this.galleryImage);
        }

        emojiView = findViewById(R.id.emoji_view);
        animalView = findViewById(R.id.animal_view);
        effectView = findViewById(R.id.effect_view);
        eyeView = findViewById(R.id.eye_view);
        lipsView = findViewById(R.id.lips_view);
        noseView = findViewById(R.id.nose_view);
        zombieView = findViewById(R.id.zombie_view);
        horrorView = findViewById(R.id.horror_view);

        // Starts with every panel and the seek bar hidden, matching panelVisible's initial false.
        hidePanels();

        // Each sticker panel follows the same pattern: an adapter over its id array, a horizontal
        // layout, and a touch listener whose tap adds a new StickerImageView with the tapped
        // drawable to both imageItems and the canvas.
        animalAdapter = new StickerAdapter(animalIds);
        animalView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        animalView.setAdapter(animalAdapter);
        animalView.setHasFixedSize(true);
        // The position comes from RecyclerTouchListener, which reports the adapter position of the
        // child under a tapped point.
        animalView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.animalView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final StickerImageView sticker = new StickerImageView(Frame_Selected.this);
                sticker.setImageResource(animalIds[position]);
                imageItems.add(sticker);
                canvas.addView(sticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Because the flag is shared, with any panel open a tap on a different button first hides
        // everything and clears the flag; a second tap then opens this panel.
        animal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (panelVisible) {
                    animalView.setVisibility(View.GONE);
                    panelVisible = false;

                } else {
                    animalView.setVisibility(View.VISIBLE);
                    panelVisible = true;

                }

            }
        });
        noseAdapter = new StickerAdapter(noseIds);
        noseView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        noseView.setAdapter(noseAdapter);
        noseView.setHasFixedSize(true);
        noseView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.noseView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final StickerImageView sticker = new StickerImageView(Frame_Selected.this);
                sticker.setImageResource(noseIds[position]);
                imageItems.add(sticker);
                canvas.addView(sticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        nose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (panelVisible) {
                    noseView.setVisibility(View.GONE);
                    panelVisible = false;

                } else {
                    noseView.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }

            }
        });
        lipsAdapter = new StickerAdapter(lipsIds);
        lipsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        lipsView.setAdapter(lipsAdapter);
        lipsView.setHasFixedSize(true);
        lipsView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.lipsView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final StickerImageView sticker = new StickerImageView(Frame_Selected.this);
                sticker.setImageResource(lipsIds[position]);
                imageItems.add(sticker);
                canvas.addView(sticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        lips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (panelVisible) {
                    lipsView.setVisibility(View.GONE);
                    panelVisible = false;

                } else {
                    lipsView.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }

            }
        });
        eyeAdapter = new StickerAdapter(eyeIds);
        eyeView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        eyeView.setAdapter(eyeAdapter);
        eyeView.setHasFixedSize(true);
        eyeView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.eyeView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final StickerImageView sticker = new StickerImageView(Frame_Selected.this);
                sticker.setImageResource(eyeIds[position]);
                imageItems.add(sticker);
                canvas.addView(sticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (panelVisible) {
                    eyeView.setVisibility(View.GONE);
                    panelVisible = false;

                } else {
                    eyeView.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }

            }
        });
        zombieAdapter = new StickerAdapter(zombieIds);
        zombieView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        zombieView.setAdapter(zombieAdapter);
        zombieView.setHasFixedSize(true);
        zombieView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.zombieView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final StickerImageView sticker = new StickerImageView(Frame_Selected.this);
                sticker.setImageResource(zombieIds[position]);
                imageItems.add(sticker);
                canvas.addView(sticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        zombie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (panelVisible) {
                    zombieView.setVisibility(View.GONE);
                    panelVisible = false;

                } else {
                    zombieView.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }

            }
        });
        horrorAdapter = new StickerAdapter(horrorIds);
        horrorView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        horrorView.setAdapter(horrorAdapter);
        horrorView.setHasFixedSize(true);
        horrorView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.horrorView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final StickerImageView sticker = new StickerImageView(Frame_Selected.this);
                sticker.setImageResource(horrorIds[position]);
                imageItems.add(sticker);
                canvas.addView(sticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        horror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (panelVisible) {
                    horrorView.setVisibility(View.GONE);
                    panelVisible = false;

                } else {
                    horrorView.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }

            }
        });

        // The effect panel uses the thumbnail array for display, and a tap sets the full overlay
        // from effectIds at the same index instead of adding a sticker.
        effectAdapter = new StickerAdapter(effectThumbnailIds);
        effectView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        effectView.setAdapter(effectAdapter);
        effectView.setHasFixedSize(true);
        effectView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.effectView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                effectImage.setImageResource(effectIds[position]);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        canvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
            }
        });
        effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (panelVisible) {
                    effectView.setVisibility(View.GONE);
                    panelVisible = false;

                } else {
                    effectView.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }

            }
        });
        // Opens the text screen with request code 0; the new text sticker is added later in
        // onActivityResult.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Text_screen.class);
                startActivityForResult(intent, 0);
            }
        });

        this.emojiAdapter = new StickerAdapter(emojiIds);
        emojiView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Hidden here as well as by the earlier hidePanels call, so the emoji panel starts hidden
        // either way.
        emojiView.setVisibility(View.GONE);
        emojiView.setAdapter(this.emojiAdapter);
        emojiView.setHasFixedSize(true);
        emojiView.addOnItemTouchListener(new Frame_Selected.RecyclerTouchListener(Frame_Selected.this, this.emojiView, new Frame_Selected.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The emoji panel closes itself after each pick, so one tap adds one emoji.
                emojiView.setVisibility(View.GONE);
                final StickerImageView sticker = new StickerImageView(Frame_Selected.this);
                sticker.setImageResource(emojiIds[position]);
                imageItems.add(sticker);
                canvas.addView(sticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Unlike the other panel buttons, this one refuses to open until the base photo has a
        // drawable.
        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                Drawable drawable = galleryImage.getDrawable();
                if (drawable == null) {
                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();
                } else if (panelVisible) {
                    emojiView.setVisibility(View.GONE);
                    panelVisible = false;
                } else {
                    emojiView.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }
            }
        });

        // Set before the listener is attached, so this starting value fires no callback and
        // applies no filter until the user moves the bar.
        seekBar.setProgress(125);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change replaces the photo's colour filter with a new one for that
                // level.
                galleryImage.setColorFilter(brightnessFilter(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Shows or hides the seek bar with the same shared-flag toggle, and only once a photo is
        // loaded.
        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                Drawable drawable = galleryImage.getDrawable();
                if (drawable == null) {
                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();
                } else if (panelVisible) {
                    seekBar.setVisibility(View.GONE);
                    panelVisible = false;
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                    panelVisible = true;
                }
            }
        });
        // A tap on an empty part of the canvas hides the handles of every image and text sticker,
        // leaving the stickers themselves in place.
        canvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < imageItems.size(); i++) {
                    if (imageItems.get(i) != null) {
                        ((StickerImageView) imageItems.get(i)).setControlItemsHidden(true);
                    }
                }
                for (int i = 0; i < textItems.size(); i++) {
                    if (textItems.get(i) != null) {
                        ((StickerTextView) textItems.get(i)).setControlItemsHidden(true);
                    }
                }
            }
        });

        // Enables the canvas's drawing cache and gives it a size now, by measuring with no limits
        // and laying it out at the origin; the save handler reads getDrawingCache to capture the
        // finished image.
        canvas.setDrawingCacheEnabled(true);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                .UNSPECIFIED));
        canvas.layout(0, 0, canvas.getMeasuredWidth(), canvas.getMeasuredHeight());
        canvas.buildDrawingCache(true);
        // Save flow: hide panels and sticker handles, check for a photo, pick a free file name,
        // write the canvas bitmap as JPEG, then index the file and move to the share screen.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanels();

                // Handles are hidden before capture so they are not drawn into the saved image.
                for (int i = 0; i < imageItems.size(); i++) {
                    if (imageItems.get(i) != null) {
                        ((StickerImageView) imageItems.get(i)).setControlItemsHidden(true);
                    }
                }
                for (int i = 0; i < textItems.size(); i++) {
                    if (textItems.get(i) != null) {
                        ((StickerTextView) textItems.get(i)).setControlItemsHidden(true);
                    }
                }

                // Without a base photo nothing is written and the user stays on the editor.
                Drawable drawable = galleryImage.getDrawable();
                if (drawable == null) {

                    Toast.makeText(Frame_Selected.this, "Plase Select Image", Toast.LENGTH_SHORT).show();

                } else {

                    // A background thread dismisses this dialog about one second after the save
                    // starts.
                    final AlertDialog progressDialog = new SpotsDialog(Frame_Selected.this, R.style.SpotsDialogDefault);

                    Thread mThread = new Thread() {

                        @Override
                        public void run() {

                            try {
                                sleep(1000);
                                Log.i("dialog", "Shown");
                            } catch (Exception e) {
                                Log.e("tag", e.getMessage());
                            }
                            progressDialog.dismiss();
                        }
                    };
                    mThread.start();


                    // Files go into a folder named by AppConstants.FOLDER_NAME at the root of
                    // external storage; mkdirs creates it if needed and has no effect if it
                    // already exists.
                    String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File myDir = new File(extStorageDirectory + "/" + AppConstants.FOLDER_NAME);
                    Log.i("myDir", "" + myDir);
                    myDir.mkdirs();
                    // Names use a random number from 0 to 9999. An existing file with the same
                    // name is kept: the number goes up until the name is free.
                    int n = new Random().nextInt(10000);
                    do {
                        fileName = "Image-" + n + ".JPEG";
                        savedFile = new File(myDir + File.separator + fileName);
                        n++;
                    } while (savedFile.exists());

                    try {
                        // Copies the cached canvas bitmap so the file is written from its own
                        // Bitmap; quality 100 is the highest JPEG quality.
                        final Bitmap bitmap = Bitmap.createBitmap(canvas.getDrawingCache());
                        canvas.setDrawingCacheEnabled(true);
                        // try-with-resources closes the stream even when compress or flush throws,
                        // and the outer catch then reports the failure.
                        try (FileOutputStream fo = new FileOutputStream(savedFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                            fo.flush();
                        }
                    } catch (Exception e) {
                        // A failed write is logged and told to the user, who stays on the editor.
                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        Toast.makeText(Frame_Selected.this, "Not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(getApplicationContext(), "Saved ", Toast.LENGTH_LONG).show();

                    // Asks the media scanner to index the new file so gallery apps can list it.
                    Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    media.setData(Uri.fromFile(savedFile));
                    sendBroadcast(media);

                    // The share screen receives the absolute path of the saved file under the
                    // "imageresult" key.
                    Intent intent = new Intent(Frame_Selected.this, Share_page.class);
                    intent.putExtra("imageresult", savedFile.getAbsolutePath());
                    startActivity(intent);
                    // The editor finishes as the share screen opens; the interstitial is shown
                    // afterwards only if one has already loaded.
                    finish();
                    showInterstitial();
                }

            }
        });
    }

    /**
     * Callback that panels implement; taps report the child view and its adapter position, and
     * long presses report the same, though every handler here leaves the long-press body empty.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }

    /**
     * Turns raw touches on a RecyclerView into item taps and long presses through a
     * GestureDetector, without consuming the events, so the list still scrolls.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private OnItemClickListener listener;

        /**
         * The RecyclerView is captured so the long-press callback can find the child under the
         * press point.
         */
        RecyclerTouchListener(Context context, RecyclerView recyclerView, final OnItemClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View childAt = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childAt != null && listener != null) {
                        listener.onItemLongClick(childAt, recyclerView.getChildAdapterPosition(childAt));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
                this.listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }
            // Always returns false, so the RecyclerView keeps handling every event itself and
            // scrolling is unaffected.
            return false;
        }

        /**
         * Never called with events here, because onInterceptTouchEvent never claims a gesture.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
