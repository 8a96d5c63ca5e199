/*
 * Connects the games to Twitter through twitter4j. It builds the client configuration, reads the
 * signed-in user, saves profile images to local files, stores OAuth tokens in UserPrefs, and turns
 * home-timeline tweets into Question objects. fetchTweetQuestions cleans tweets with
 * TweetTextUtils and picks the avatar size from SettingsPrefs. TwitterExceptions are logged to
 * Crashlytics, and the methods return null or whatever was collected so far instead of throwing.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.Keys;
import com.solmelio.following.R;
import com.solmelio.following.model.Option;
import com.solmelio.following.model.Question;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterHelper {

    /**
     * Statuses requested per timeline page; with two pages, one fetch reads at most 600 statuses.
     */
    public static final Integer pageSize = 300;

    public static ConfigurationBuilder buildConfig() {
        // Returns the builder rather than a built configuration, so more settings can be added
        // before build().
        return new ConfigurationBuilder()
                .setOAuthConsumerKey(Keys.CONSUMER_KEY)
                .setOAuthConsumerSecret(Keys.CONSUMER_SECRET)
                .setIncludeMyRetweetEnabled(false)
                .setIncludeEntitiesEnabled(false);
    }

    public static Option verifyUser(Twitter twitter) {
        Option result = null;
        try {
            // Each getter line calls verifyCredentials() again, so one verifyUser call makes five
            // API requests. A failure in any of them returns null rather than a partial Option.
            String usrName = twitter.verifyCredentials().getName();
            String usrHandle = twitter.verifyCredentials().getScreenName();
            Long usrId = twitter.verifyCredentials().getId();
            String usrProfilePicPath = twitter.verifyCredentials().getOriginalProfileImageURL();
            String usrProfileBannerPath = twitter.verifyCredentials().getProfileBannerURL();

            result = new Option(usrName, usrHandle, usrId, usrProfilePicPath, usrProfileBannerPath);
        } catch (TwitterException e) {
            Crashlytics.logException(e);
        }
        return result;
    }

    public static void saveProfilePic(Context ctx, String pathToImage) {
        // The bitmap is loaded before the try; if it is null, compress throws NullPointerException
        // inside the try and the error is only logged.
        final Bitmap imageBitmap = FollowingApplication.getImageLoader().loadImageSync(pathToImage);

        try {
            File imageSmallFile = AppUtils.profilePicFile(ctx);

            FileOutputStream output = new FileOutputStream(imageSmallFile);
            // PNG is lossless, so Android ignores the quality argument of 100. FileOutputStream
            // overwrites any earlier file.
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Same as saveProfilePic, but it writes the header image file.
     */
    public static void saveProfileHeader(Context ctx, final String pathToHeader) {
        final Bitmap imageBitmap = FollowingApplication.getImageLoader().loadImageSync(pathToHeader);

        try {
            File imageLargeFile = AppUtils.profileHeaderFile(ctx);

            FileOutputStream output = new FileOutputStream(imageLargeFile);
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void storeAccessToken(AccessToken accessToken) {
        UserPrefs uP = FollowingApplication.getUserPrefs();
        // Token and secret are written with two separate commits in UserPrefs.
        uP.setAccessToken(accessToken.getToken());
        uP.setAccessTokenSecret(accessToken.getTokenSecret());
    }

    public static Set fetchTweetQuestions(Twitter twitter, Option usrInfo) {
        SettingsPrefs sP = FollowingApplication.getSettingsPrefs();
        Set<Question> tweetList = new HashSet<>();

        try {
            // Fetches pages 1 and 2. Because the set fills as each page is read, a
            // TwitterException on page 2 still returns page 1's questions.
            int totalPages = 2; // pagination

            for (int currentPage = 1; currentPage <= totalPages; currentPage++) {
                Paging paging = new Paging(currentPage, pageSize);
                List<Status> timeline = twitter.getHomeTimeline(paging);

                for (Status status : timeline) {

                    // clean up a status entry

                    String cleanedTweetText = TweetTextUtils.stripUrls(status.getText());

                    // Drops any text containing "RT" anywhere, so a word like "ART" also excludes
                    // a tweet. It also drops texts starting with "@" and texts shorter than 10
                    // characters after URL removal.
                    if (!cleanedTweetText.contains("RT") && !cleanedTweetText.startsWith("@") && cleanedTweetText.length() >= 10) {

                        // Screen names must match exactly; usrInfo must be non-null, such as a
                        // successful verifyUser result.
                        if (!status.getUser().getScreenName().equals(usrInfo.getScreenName())) { // filter out current user

                            Option tweetUser;

                            // With reduced data usage on, the smaller "bigger" avatar URL replaces
                            // the original-size image. The banner URL is the same in both
                            // branches.
                            if (sP.getReduceDataUsage()) {
                                tweetUser = new Option(status.getUser().getName(),
                                        status.getUser().getScreenName(),
                                        status.getUser().getId(),
                                        status.getUser().getBiggerProfileImageURL(),
                                        status.getUser().getProfileBannerURL());
                            } else {
                                tweetUser = new Option(status.getUser().getName(),
                                        status.getUser().getScreenName(),
                                        status.getUser().getId(),
                                        status.getUser().getOriginalProfileImageURL(),
                                        status.getUser().getProfileBannerURL());
                            }

                            Question tweetInfo = new Question(cleanedTweetText, tweetUser);
                            // The set keeps duplicates out only as Question's equals and hashCode
                            // define them.
                            tweetList.add(tweetInfo);
                        }
                    }
                }

            }
        } catch (TwitterException te) {
            Crashlytics.logException(te);
        }

        return tweetList;
    }

    public static com.facebook.drawee.f.a_2 buildController(com.facebook.drawee.b.h simpleDraweeViewController, String pathToImage) {
        // Asks the image pipeline to resize to a square of the avatar_size dimension from
        // resources.
        final int size = FollowingApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.avatar_size);
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(pathToImage))
                .setResizeOptions(new ResizeOptions(size, size))
                .build();

        return com.facebook.drawee.backends.pipeline.a_2.a()
                .a(simpleDraweeViewController)
                .b(imageRequest)
                .h();
    }
}
