/*
 * Fetches user card information from one of two backends and returns it as a UserProfileResponse
 * in both cases. getUserCardInformation first asks the base class whether the GetUserCard API is
 * available, and fetchUserCard uses that boolean to choose the mobile card API or the profile card
 * API. The mobile result is converted level by level (card, user detail, property) into the
 * profile model types, so callers see one shape either way. Both API objects are built once in the
 * constructor from the same credential.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.mobilebackend.MBAvailableAPIKey;
import com.jalvovel.zenvovia.repository.mobilebackend.MBRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;

public class RepoUserCard extends MBRepository {
    private UserProfileCardApi cardApi;
    private MobileUserCardApi mobileUserCardApi;

    public RepoUserCard(UserCredential userCredential) {
        super(userCredential);
        cardApi = new UserProfileCardApi(userCredential);
        mobileUserCardApi = new MobileUserCardApi(userCredential);
    }

    /**
     * The request is made only after the availability check emits, and flatMap makes one request
     * for each boolean that APIAvailable emits.
     */
    public Observable<UserProfileResponse> getUserCardInformation(UserProfileRequest userProfileRequest){
        return APIAvailable(MBAvailableAPIKey.GetUserCard)
                .flatMap(useMobileUsercard -> fetchUserCard(userProfileRequest,useMobileUsercard));
    }

    /**
     * True converts the mobile response, and false returns the profile card observable unchanged.
     * Example: a mobile response with one card holding two users, each with three properties,
     * yields one UserProfileDetail containing two ProfileDetail entries with three ProfileProperty
     * each.
     */
    private ObservableSource<UserProfileResponse> fetchUserCard(UserProfileRequest userProfileRequest, Boolean useMobileUsercard) throws Exception {
        if (useMobileUsercard) {
            return mobileUserCardApi.getUserCardInformation(userProfileRequest).
                    map(mobileUserCard -> {
                        // If the mobile response has no user list an empty list is used, so the
                        // stream emits an empty response.
                        ArrayList<UserCardDetail> mobileUserCardDetails = mobileUserCard.getUserList() != null ? mobileUserCard.getUserList() : new ArrayList<>();
                        ArrayList<UserProfileDetail> userProfileDetails = new ArrayList<>();
                        for (UserCardDetail cardDetail : mobileUserCardDetails){
                            ArrayList<UserDetail> mobileUserDetails = cardDetail.getUserDetailList();
                            ArrayList<ProfileDetail> profileDetailsList = new ArrayList<>();
                            // A card with a null user detail list still becomes a
                            // UserProfileDetail with an empty detail list, so the output has one
                            // entry per input card.
                            if (mobileUserDetails != null) {
                                for (UserDetail userDetail : mobileUserDetails) {
                                    ArrayList<UserProperty> mobileProperties = userDetail.getPropertyList();
                                    ArrayList<ProfileProperty> profileProperties = new ArrayList<>();
                                    // A null property list likewise becomes an empty list, so
                                    // ProfileDetail objects built on this path never hold a null
                                    // property list.
                                    if (mobileProperties != null) {
                                        for (UserProperty property : mobileProperties) {
                                            profileProperties.add(new ProfileProperty(property.getId(), property.isVisible(), property.getPropertyName(), property.getPropertyValue()));
                                        }
                                    }
                                    profileDetailsList.add(new ProfileDetail(userDetail.getBiography(), userDetail.getEmail(), userDetail.getFirstName(), userDetail.getId(), userDetail.getLastName(), userDetail.getName(), userDetail.getOrganization(), userDetail.getPhoneNumber(), userDetail.getPhoto(), profileProperties, userDetail.getThumbnailRelativePathWithSignature(), userDetail.getTitle()));
                                }
                            }
                            // Cards, users and properties are added in iteration order, so the
                            // output keeps the order of the mobile response.
                            userProfileDetails.add( new UserProfileDetail(cardDetail.getId(), cardDetail.getType(), profileDetailsList));
                        }
                        return new UserProfileResponse(userProfileDetails);
                    });
        }else{
            return cardApi.getUserProfileInformation(userProfileRequest);
        }
    }

}
