package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mobiwise.library.ProgressLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.model.Option;
import com.solmelio.following.model.Question;
import com.solmelio.following.games.Achievement;
import com.solmelio.following.games.AppUtils;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.Animations;
import com.solmelio.following.games.GameMode;
import com.solmelio.following.games.GamesHelper;
import com.solmelio.following.games.ImageUtils;
import com.solmelio.following.games.LifeRegenTask;
import com.solmelio.following.games.TweetTextUtils;
import com.solmelio.following.games.TwitterHelper;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.xml.LatoRegularTextView;
import com.mikepenz.iconics.view.IconicsTextView;
import com.pkmmte.view.CircularImageView;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Main game engine.
 */
public class InGameActivity extends android.support.v7.a.u {

    // Data
    UserPrefs gameState;
    Context context;
    Activity activity;
    /**
     * remainingQuestions shrinks by one per answer and is written back to the stored set in
     * onStop. distinctAuthors is derived once from the starting list and is not reduced as
     * answers are removed.
     */
    private List remainingQuestions, distinctAuthors;
    Question currentQuestion;
    private Option correctOption, wrongOptionA, wrongOptionB;
    boolean signInPending = false, hintShown = false;
    GameMode gameMode;
    GoogleApiClient gamesClient;

    // Views
    private ProgressLayout progressLayout;
    private SimpleDraweeView photoSlot1, photoSlot2, photoSlot3;
    /**
     * These are the three photo slots in shuffled order, reassigned every DISCOVER round by
     * loadChoices; choiceImage1 always shows the correct option. They stay null in GUESS mode,
     * which is why submitAnswer only touches them in DISCOVER.
     */
    SimpleDraweeView choiceImage1, choiceImage2, choiceImage3;
    private LatoRegularTextView promptText;
    private LinearLayout questionLayout, discoverContainer, guessContainer;
    private CardView hintCard1, hintCard3;
    CardView hintCard2;
    private AutoCompleteTextView answerInput;
    private TextView scoreText, statusText;

    private LifeRegenTask statusTask;
    /**
     * Static, so it outlives this instance. While it is true, onStop submits no forfeit for the
     * open question. It is set when a round ends (out of lives, too few questions), by the result
     * dialog and by the tutorial, and cleared once a new question is shown.
     */
    public static Boolean sessionEnding = false;
    /** Result dialog **/
    private static com.afollestad.materialdialogs.m resultDialog;
    /** Streaks system **/
    private int winStreak = 0;
    /**
     * winStreak counts consecutive correct answers and drops to 0 on any wrong one. bestStreak is
     * the highest value reached in this activity, submitted to the mode's leaderboard in onStop.
     * Example: correct, correct, wrong, correct leaves winStreak 1 and bestStreak 2.
     */
    private int bestStreak = 0;

    /**
     * Do the following at startup:
     * -- load current user data
     * -- bind UI elements
     * -- initialize Google Play Games Services
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        // Steps below run in order: the question lists and gameMode must exist before setupRound
        // picks a question. initSignIn must build gamesClient before setupRound, because GUESS
        // rounds pass it on, and before onStart connects it.
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_in_game);
        // Load current user data
        gameState = FollowingApplication.getUserPrefs();
        context = this;
        activity = this;
        // Copy lists of remaining questions
        remainingQuestions = new ArrayList<>(gameState.getTweetInfoList());
        // Copy list of remaining options: the distinct authors
        distinctAuthors = ((List<Question>) remainingQuestions).stream().map(Question::getAnswer).distinct().collect(Collectors.toList());
        // Validate game mode
        gameMode = readGameMode();
        // Bind UI elements
        bindViews();
        // Init Google Games Services
        initSignIn();
        // Load user's profile stats to header
        initProfile();
        // Set-up action bar
        initToolbar();
        // Set-up things before each round
        setupRound();
    }

    /**
     * onStart is the time to connect to Google Play Services
     */
    @Override
    public void onStart() {
        super.onStart();
        // gamesClient is built in onCreate, which always runs before onStart.
        gamesClient.connect();
        GameActivity.returnedFromGame = true;
    }

    /**
     * onStop, we disconnect the Games client.
     */
    @Override
    public void onStop() {
        // Order matters here: an open question is forfeited before the list is saved, so it is not
        // stored as remaining. Scores go out only while connected; disconnecting here, connected
        // or still connecting, pairs with the connect in onStart.
        super.onStop();
        // If user leaves with a pending answer
        if(!sessionEnding) submitAnswer(currentQuestion, GameMode.NONE, false);
        // Save new data to device sandbox
        gameState.setTweetInfoList(new HashSet<>(remainingQuestions));
        if (gamesClient != null && gamesClient.isConnected()) {
            // Only DISCOVER and GUESS have leaderboards; NONE submits nothing.
            switch (gameMode) {
                case DISCOVER:
                    // Submit scores
                    Games.Leaderboards.submitScore(gamesClient,
                            getResources().getString(R.string.leaderboard_discover_mode_highest_streak),
                            bestStreak);
                    break;
                case GUESS:
                    // Submit scores
                    Games.Leaderboards.submitScore(gamesClient,
                            getResources().getString(R.string.leaderboard_guess_mode_longest_streak),
                            bestStreak);
                    break;
            }
        }
        gamesClient.disconnect();
    }

    /**
     * Remove result dialog to avoid leaks
     */
    @Override
    public void onDestroy() {
        // Stop timer
        hideProgress();
        // Stop life regen task
        if (statusTask != null) statusTask.cancel(true);
        // Discard result dialog
        resultDialog = null;
        // Call super
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        // Show Back button
        if (g() != null) {
            g().b(
                    new com.mikepenz.iconics.d(context)
                            .a(com.mikepenz.community_material_typeface_library.a_2.cmd_close).a(Color.WHITE)
                            .h(24).f(4));
            g().a(true);
            g().b(false);
        }
        // Disable strict mode
        if (Build.VERSION.SDK_INT > 15) {
            // Applies only on API 16 and above. After this, StrictMode raises no penalty for disk
            // or network calls on this thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Get references from UI design
     */
    private void bindViews() {
        // Only these views are bound up front. The choice images, hint cards, answer input and
        // progress layout are looked up later, per round.
        promptText = (LatoRegularTextView) findViewById(R.id.text_prompt);
        questionLayout = (LinearLayout) findViewById(R.id.layout_question);
        discoverContainer = (LinearLayout) findViewById(R.id.discover);
        guessContainer = (LinearLayout) findViewById(R.id.guess);
        photoSlot1 = (SimpleDraweeView) findViewById(R.id.choice_image1);
        photoSlot2 = (SimpleDraweeView) findViewById(R.id.choice_image2);
        photoSlot3 = (SimpleDraweeView) findViewById(R.id.choice_image3);
    }

    private void initProfile() {
        Bitmap bitmap = ImageUtils.decodeFile(AppUtils.profilePicFile(context));
        CircularImageView avatar = (CircularImageView) findViewById(R.id.profile_thumbnail);
        scoreText = (TextView) findViewById(R.id.game_score);
        statusText = (TextView) findViewById(R.id.game_energy);
        // scoreText and statusText must be assigned just above before this runs.
        refreshStats();
        avatar.setImageDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * Any running LifeRegenTask is cancelled first, so only one task writes to statusText at a
     * time. An AsyncTask runs once, so a fresh one is created on each call.
     */
    final void refreshStats() {
        scoreText.setText(String.format("%d", gameState.getCoins()));
        // Count lives regen and motivational quotes
        if (statusTask != null) statusTask.cancel(true);
        statusTask = new LifeRegenTask(context, statusText, false);
        statusTask.execute();
    }

    /**
     * Prepare game UI for a new question each time
     */
    final void setupRound() {
        // Ensure there are enough questions and options left
        if (AppUtils.hasEnoughPlayers(remainingQuestions, distinctAuthors)) {
            // Check whether we have remaining lives
            if (gameState.getLives() >= 1) {
                // Reached only with enough questions and at least one life. NONE, from a missing
                // or unknown mode extra, falls to default and opens the quit dialog instead of a
                // round, with no question for onStop to forfeit.
                switch (gameMode) {
                    case DISCOVER:
                        // Get a random card from the list
                        currentQuestion = TweetTextUtils.pickRandom(remainingQuestions);
                        // Pick one of the correct options
                        correctOption = currentQuestion.getAnswer();
                        // Pick two wrong options randomly
                        List wrong = AppUtils.pickTwoOthers(distinctAuthors, correctOption);
                        // Assign options
                        wrongOptionA = (Option) wrong.get(0);
                        // get(0) and get(1) need the returned list to hold at least two entries.
                        // In DISCOVER, setLoading(false) hides the options and starts the spinner
                        // while photos load. In GUESS, setLoading(true) shows the input straight
                        // away.
                        wrongOptionB = (Option) wrong.get(1);
                        // Show question
                        showQuestion(currentQuestion);
                        // Mode-specific UI
                        setLoading(false);
                        // Load photos
                        loadChoices(correctOption, wrongOptionA, wrongOptionB);
                        // Bind question card view
                        bindChoiceClicks(currentQuestion);
                        // Reveal selectable hint options
                        bindHintCards();
                        break;
                    // The GUESS unlock is requested on every round, not only the first.
                    case GUESS:
                        // Unlock new achievement
                        GamesHelper.unlockAchievements(context, gamesClient, Achievement.UNLOCK_GUESS, gameMode);
                        // Get a random card from the list
                        currentQuestion = TweetTextUtils.pickRandom(remainingQuestions);
                        // Show question
                        showQuestion(currentQuestion);
                        // Mode-specific UI
                        setLoading(true);
                        // Bind answer input view
                        populateAutoComplete();
                        // populateAutoComplete has to run first because it assigns answerInput,
                        // which this call attaches its key listener to.
                        bindSubmitButton(currentQuestion);
                        bindHintCards();
                        sessionEnding = false;
                        break;
                    default:
                        sessionEnding = true;
                        onBackPressed();
                }
            } else {
                // We are out of lives
                sessionEnding = true;
                activity.finish();
                GameActivity.onOutOfLives();
            }
        } else {
            // Not enough questions left
            sessionEnding = true;
            DialogFactory.showCountdownDialog(activity);
        }
    }

    /**
     * progressLayout is looked up here each round, not in bindViews. Until the first question is
     * shown it is null, which hideProgress allows for.
     */
    void showQuestion(Question qu) {
        // Get a reference to the progress wheel from design
        progressLayout = (ProgressLayout) findViewById(R.id.progress);
        // Animate the question in
        questionLayout.startAnimation(Animations.slideInFromLeft());
        // Mode-specific UI
        if (gameMode == GameMode.GUESS) progressLayout.setVisibility(View.GONE);
        // Display the question from current card
        showPromptText(qu);
    }

    /**
     * Needs loadChoices to have assigned choiceImage1..3 and showQuestion to have found
     * progressLayout, or these calls hit null. Any running progress is stopped before the new
     * timer listener is attached.
     */
    void prepareImages(final Question qu) {
        com.facebook.drawee.d.d avatarShape = com.facebook.drawee.d.d.e()
                .a(ContextCompat.getColor(context, R.color.divider), 6f);
        com.facebook.drawee.d.d imgShape = com.facebook.drawee.d.d.e()
                .a(ContextCompat.getColor(context, R.color.divider_dark), 6f);

        // Reset progress layout
        if (progressLayout.a()) progressLayout.d();

        // Apply the shape to the images
        choiceImage1.getHierarchy().a(avatarShape);
        choiceImage2.getHierarchy().a(avatarShape);
        choiceImage3.getHierarchy().a(avatarShape);

        // Attach timer
        progressLayout.setProgressLayoutListener(new GameTimerListener(this, qu, imgShape, avatarShape));
        progressLayout.b();
    }

    /**
     * Whenever we need to stop the question timer, like hints or incorrect answers.
     */
    final void hideProgress() {
        // onStop and onDestroy can call this before any question has been shown.
        if (progressLayout != null) {
            if (progressLayout.a())
                progressLayout.d();
        }
    }

    /**
     * Read the game mode passed with the intent
     *
     * @return GameMode
     */
    private GameMode readGameMode() {
        // A missing extra reads as 0, and any value other than 1 or 2 maps to NONE. The field is
        // assigned as well as returned.
        switch (getIntent().getIntExtra("intGameMode", 0)) {
            case 0:
                return gameMode = GameMode.NONE;
            case 1:
                return gameMode = GameMode.DISCOVER;
            case 2:
                return gameMode = GameMode.GUESS;
            default:
                return gameMode = GameMode.NONE;
        }
    }

    /**
     * Animate game option boxes in or out
     */
    private void animateVisibility(View obj, Boolean appear) {
        // appear is a boxed Boolean, so passing null throws on unboxing.
        if (appear) {
            Animation animation = Animations.slideInFromRight();
            animation.setAnimationListener(new FadeInAnimationListener(this, obj));
            obj.startAnimation(animation);
        } else {
            Animation animation = Animations.slideOutToRight();
            animation.setAnimationListener(new FadeOutAnimationListener(this, obj));
            obj.startAnimation(animation);
        }
    }

    /**
     * Set up game screen depending on game mode
     */
    void setLoading(Boolean gameStart) {

        // Get a reference to RotateLoading
        RotateLoading rotateLoading = (RotateLoading) findViewById(R.id.rotate_loading);

        // In DISCOVER, true shows the options and stops the spinner, and false hides them and
        // starts it. GUESS ignores the flag and always shows its container. NONE changes nothing.
        if (gameMode == GameMode.DISCOVER) {
            if (gameStart) {
                // Fade in game options and take promptText view back
                animateVisibility(discoverContainer, true);
                promptText.setVisibility(View.VISIBLE);
                // Finally, stop the loader
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.b();
            } else {
                // Add hidden state to previous question layout
                discoverContainer.setVisibility(View.GONE);
                promptText.setVisibility(View.GONE);
                // Start the loader
                rotateLoading.setVisibility(View.VISIBLE);
                rotateLoading.a();
            }
        } else if (gameMode == GameMode.GUESS) {
            // Fade in game options and take promptText view back
            animateVisibility(guessContainer, true);
            promptText.setVisibility(View.VISIBLE);
            // Finally, stop the loader
            rotateLoading.setVisibility(View.GONE);
            rotateLoading.b();
        }
    }

    /**
     * Load option images
     */
    private void loadChoices(Option opA, Option opB, Option opC) {
        // Get URLs of each image
        String imgOpA = opA.getImageUrl();
        String imgOpB = opB.getImageUrl();
        String imgOpC = opC.getImageUrl();
        // Randomize avatars
        List photoSlotListA = new ArrayList();
        List photoSlotListB = new ArrayList();
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        List photoSlots = new ArrayList(Arrays.asList(photoSlot1, photoSlot2, photoSlot3));
        // A new deal shows all three slots, also one that a drop hid before a skip.
        for (Object slot : photoSlots) ((View) slot).setVisibility(View.VISIBLE);
        // Split lists 1/2
        AppUtils.splitRandomly(photoSlots, photoSlotListA, photoSlotListB);
        // get(0) on list A and get(0), get(1) on list B need splitRandomly to leave at least one
        // slot in A and two in B. The correct option's image (opA) always lands in choiceImage1,
        // whatever screen position that slot has.
        choiceImage1 = (SimpleDraweeView) photoSlotListA.get(0);
        choiceImage2 = (SimpleDraweeView) photoSlotListB.get(0);
        choiceImage3 = (SimpleDraweeView) photoSlotListB.get(1);
        // Set controller listeners
        GameImageListener listener1 = new GameImageListener(this);
        // Only choiceImage1 gets a controller here. The URLs for opB and opC are carried inside
        // listener3 and listener2, nested in that order.
        GameControllerListener listener2 = new GameControllerListener(this, listener1, imgOpC);
        AvatarImageListener listener3 = new AvatarImageListener(this, listener2, imgOpB);
        choiceImage1.setController(TwitterHelper.buildController(listener3, imgOpA));

    }

    /**
     * Only questions still remaining offer their answer as a suggestion. Duplicates are dropped by
     * a linear contains check. Example: answers A, B, A give suggestions [A, B].
     */
    private void populateAutoComplete() {
        // Get a reference to the answer input
        answerInput = (AutoCompleteTextView) findViewById(R.id.answer);
        // Collect the distinct answer names
        List names = new ArrayList<>();
        for (Question qu : (List<Question>) remainingQuestions) {
            String name = qu.getAnswer().getName();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        // Create an autocomplete adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        answerInput.setAdapter(adapter);
    }
    /**
     * In DISCOVER mode, user taps over the choice.
     */
    private void bindChoiceClicks(Question qu) {
        // The correct photo is always in choiceImage1, so only it gets the answer listener.
        // Because the slots were shuffled, its on-screen position varies.
        choiceImage1.setOnClickListener(new CorrectChoiceClickListener(this, qu));
        choiceImage2.setOnClickListener(new WrongChoiceClickListener(this, qu));
        choiceImage3.setOnClickListener(new WrongChoiceClickListener(this, qu));
    }

    /**
     * In GUESS mode, user inputs a name and presses the submit button.
     */
    private void bindSubmitButton(Question question) {
        // Handle key presses in the answer box
        answerInput.setOnKeyListener(new GameKeyListener(this, question));
        FloatingActionButton submitButton = (FloatingActionButton) findViewById(R.id.fab_ready);
        submitButton.setImageDrawable(
                new com.mikepenz.iconics.d(context)
                        .a(com.mikepenz.community_material_typeface_library.a_2.cmd_check).a(Color.WHITE).h(24));
        submitButton.setOnClickListener(new GameAnswerClickListener(this, question));
    }

    /**
     * Verify the typed answer.
     *
     * @param card current question
     */
    final void checkAnswer(Question card) {
        String answer = answerInput.getText().toString();
        // Exact, case-sensitive match with no trimming, so "abc " does not equal "abc". The box is
        // cleared after either result.
        if (answer.equals(card.getAnswer().getName())) {
            // Submit answer is CORRECT.
            submitAnswer(card, gameMode, true);
        } else {
            // Submit answer is INCORRECT.
            submitAnswer(card, gameMode, false);
        }
        // Reset input box
        answerInput.setText("");
    }

    /**
     * mode only picks the reward dialog; stats, coins and achievements follow the gameMode field.
     * Every call removes card from remainingQuestions, right or wrong, so a forfeit from onStop
     * still counts as incorrect for the mode being played.
     */
    void submitAnswer(Question card, GameMode mode, final Boolean isCorrect) {

        if (gameMode == GameMode.DISCOVER) {
            // Disable all other interaction
            hideProgress();
            choiceImage1.setEnabled(false);
            choiceImage2.setEnabled(false);
            choiceImage2.setVisibility(View.VISIBLE);
            choiceImage3.setEnabled(false);
        }

        // Remove Question from List
        remainingQuestions.remove(card);
        int newLives, newCoins;
        // Determine whether the answer was correct or incorrect
        if (isCorrect) {
            winStreak++;
            if (bestStreak < winStreak) {
                bestStreak = winStreak;
            }
            switch (gameMode) {
                // A correct DISCOVER answer pays 1 coin. The 10 and 30 streak unlocks are
                // requested again on every win past the threshold; for example, winStreak 12 sends
                // the 10-win unlock again.
                case DISCOVER:
                    // Update stats on DISCOVER mode
                    gameState.setStatsDiscoverCorrect(gameState.getStatsDiscoverCorrect() + 1);
                    // Add coins
                    newCoins = gameState.getCoins() + 1;
                    gameState.setCoins(newCoins);
                    // Unlock new achievement
                    if (winStreak >= 10)
                        GamesHelper.unlockAchievements(context, gamesClient, Achievement.STREAK_10_WINS_DISCOVER, gameMode);
                    if (winStreak >= 30)
                        GamesHelper.unlockAchievements(context, gamesClient, Achievement.STREAK_30_WINS_DISCOVER, gameMode);
                    break;
                // A correct GUESS answer pays 5 coins, with streak unlocks at 2 and 5 wins.
                case GUESS:
                    // Update stats on GUESS mode
                    gameState.setStatsGuessCorrect(gameState.getStatsGuessCorrect() + 1);
                    // Add coins
                    newCoins = gameState.getCoins() + 5;
                    gameState.setCoins(newCoins);
                    // Unlock new achievement
                    if (winStreak >= 2)
                        GamesHelper.unlockAchievements(context, gamesClient, Achievement.STREAK_2_WINS_GUESS, gameMode);
                    if (winStreak >= 5)
                        GamesHelper.unlockAchievements(context, gamesClient, Achievement.STREAK_5_WINS_GUESS, gameMode);
                    break;
            }
            // Unlock achievement by puzzle count
            GamesHelper.unlockAchievements(context, gamesClient, Achievement.LEVELS, gameMode);
        } else {
            // Reset streak
            winStreak = 0;
            // Update stats on the current mode
            switch (gameMode) {
                case DISCOVER:
                    gameState.setStatsDiscoverIncorrect(gameState.getStatsDiscoverIncorrect() + 1);
                    break;
                case GUESS:
                    gameState.setStatsGuessIncorrect(gameState.getStatsGuessIncorrect() + 1);
                    break;
            }
            // Obtain current lives
            int lifeCount = gameState.getLives();
            // LifeLossTask gets the count from before the decrement. Every wrong answer costs
            // exactly one life and no coins. setupRound only starts a round with at least 1 life,
            // so a wrong answer at 1 leaves 0 and the next setupRound ends the session.
            new LifeLossTask(lifeCount).execute();
            // Decrement game lives on wrong answer
            newLives = lifeCount - 1;
            gameState.setLives(newLives);
        }
        // Obtain a new dialog instance
        resultDialog = DialogFactory.createRewardDialog(context, mode, isCorrect);
        // Attach listeners
        resultDialog.a(new ResumeGameDialogListener(this));
        resultDialog.b(new QuitGameDialogListener(this));
        // Refresh score and status in the header
        refreshStats();
        // Decide whether to show Interstitial or simple Dialog
        if (isCorrect || !GamesHelper.showInterstitial(0)) {
            // A correct answer always shows the dialog. A wrong one shows it only when
            // showInterstitial(0) returns false. Otherwise the dialog stays stored for
            // showResultDialog to show later.
            resultDialog.c();
        }
    }

    /**
     * Does nothing once onDestroy has cleared the dialog.
     */
    public static void showResultDialog() {
        if (resultDialog != null)
            resultDialog.c();
    }

    /**
     * Show the question text.
     */
    private void showPromptText(Question q) {
        TweetTextUtils.highlightText(context, q.getPrompt(), promptText);
    }

    private void bindHintCards() {
        // Show selected mode options
        hintCard1 = (CardView) findViewById(R.id.hint_bio);
        hintCard2 = (CardView) findViewById(R.id.hint_stats);
        hintCard3 = (CardView) findViewById(R.id.hint_image);
        // Find textviews
        IconicsTextView hint1Title = (IconicsTextView) findViewById(R.id.hint1_title);
        IconicsTextView hint1Details = (IconicsTextView) findViewById(R.id.hint1_details);
        IconicsTextView hint3Details = (IconicsTextView) findViewById(R.id.hint3_details);
        // Hint cards visibility
        if(gameMode == GameMode.GUESS) {
            // GUESS shows only the first hint card; every other mode shows all three.
            hintCard1.setVisibility(View.VISIBLE);
            hintCard2.setVisibility(View.GONE);
            hintCard3.setVisibility(View.GONE);
        } else{
            hintCard1.setVisibility(View.VISIBLE);
            hintCard2.setVisibility(View.VISIBLE);
            hintCard3.setVisibility(View.VISIBLE);
        }
        // Change card texts
        hint1Title.setText(String.format(getResources().getString(R.string.hint_bio_title), 12));
        hint1Details.setText(String.format(getResources().getString(R.string.hint_bio_title), 12));
        hint3Details.setText(String.format(getResources().getString(R.string.hint_bio_title), 6));
        // Bind selection listeners
        hintCard1.setOnClickListener(new PowerUpOneClickListener(this));
        hintCard2.setOnClickListener(new PowerUpTwoClickListener(this));
        hintCard3.setOnClickListener(new PowerUpThreeClickListener(this));
    }

    /**
     * User guiding system on first run
     */
    final void showTutorial() {
        // Foundations
        uk.co.deanwild.materialshowcaseview.q config = new uk.co.deanwild.materialshowcaseview.q();
        config.a(500L);
        uk.co.deanwild.materialshowcaseview.i sequence = new uk.co.deanwild.materialshowcaseview.i(this);
        sequence.a(config);
        // USER MANUAL
        sequence.a(promptText,
                getResources().getString(R.string.first_run_4_title),
                getResources().getString(R.string.dialog_got_it));
        sequence.a(hintCard1,
                getResources().getString(R.string.first_run_5_title),
                getResources().getString(R.string.dialog_got_it));
        sequence.a(hintCard2,
                getResources().getString(R.string.first_run_6_title),
                getResources().getString(R.string.dialog_got_it));
        sequence.a(hintCard3,
                getResources().getString(R.string.first_run_7_title),
                getResources().getString(R.string.first_run_7_button));
        // Mark first run as done
        gameState.setFirstRun(false);
        // The first-run flag is cleared before the sequence starts, so an interrupted tutorial is
        // not shown again.
        sessionEnding = true;
        // GO
        sequence.b();
    }

    /* --------------- */
    /* PLAY SERVICES */
    /* --------------- */

    private void initSignIn() {
        // Init callbacks
        InGameConnectionCallbacks controlCallbacks = new InGameConnectionCallbacks(this);
        InGameConnectionFailedListener failListener = new InGameConnectionFailedListener(this);
        // Build the Games client
        gamesClient = GamesHelper.buildApiClient(context, controlCallbacks, failListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // Sign-in resolution result
        if (requestCode == 9001) {
            // Only RESULT_OK retries the connection; any other result leaves gamesClient
            // disconnected.
            signInPending = false;
            if (resultCode == RESULT_OK) gamesClient.connect();
        }
    }

    /* -------- */
    /* ACTIONBAR */
    /* -------- */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar close button both open the choice dialog instead of finishing
        // directly.
        DialogFactory.showChoiceDialog(activity, gameMode);
    }

}
