/*
 * Converts profiles received from the mobile backend into storable EntityContentProfile objects.
 * toContentProfile maps one object. profilesMapper lifts that mapping over a list as an RxJava
 * stream that emits one ArrayList. toContentProfiles runs that stream synchronously for callers
 * outside Rx.
 */
package com.jalvovel.zenvovia.repository.contentprofile;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfile;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class ContentProfileMapper {
	
	private ContentProfileMapper() { }
	
	/**
	 * The backend profile name is copied into both ProfileName and Name. isDefault and
	 * httpTimestamp are not set here.
	 */
	public static EntityContentProfile toContentProfile(EntityProfile profile) {
		EntityContentProfile contentProfile = new EntityContentProfile();
		contentProfile.setId(profile.getId());
		contentProfile.setProfileId(profile.getProfileId());
		contentProfile.setProfileName(profile.getProfileName());
		contentProfile.setName(profile.getProfileName());
		contentProfile.setTeamSiteId(profile.getTeamSiteId());
		contentProfile.setPredicted(profile.isPredicted());
		contentProfile.setLastModifyTime(profile.getLastModifyTime());
		return contentProfile;
	}
	
	/**
	 * blockingSingle waits for the one emitted list on the calling thread; input order is kept,
	 * and an empty input list yields an empty ArrayList.
	 */
	public static ArrayList<EntityContentProfile> toContentProfiles(List<EntityProfile> list) {
		return Observable.just(list)
				.flatMap(profilesMapper()).blockingSingle();
	}
	
	/**
	 * collect emits its container even when the source is empty, so the returned source always
	 * emits exactly one list.
	 */
	public static Function<List<EntityProfile>, ObservableSource< ArrayList<EntityContentProfile>>> profilesMapper() {
		return profiles -> Observable.fromIterable(profiles)
							.map(ContentProfileMapper::toContentProfile)
							.collect(ArrayList<EntityContentProfile>::new, List::add)
							.toObservable();
	}
}
