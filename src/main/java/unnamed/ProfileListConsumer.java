/*
 * Turns a list of user search results into ProfileItem entries and publishes them as a SUCCESS
 * resource on the view model's userList. A null list yields an empty result that is still marked
 * as success.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import utils.AppController;

public final class ProfileListConsumer<T> implements io.reactivex.functions.Consumer<List<? extends SearchUserItem>> {
    public final SubmitViewModel viewModel;

    public ProfileListConsumer(SubmitViewModel submitViewModel) {
        this.viewModel = submitViewModel;
    }

    @Override
    public void accept(List<? extends SearchUserItem> searchUserList) {
        List<? extends SearchUserItem> it = searchUserList;
        ArrayList profileList = new ArrayList();
        if (it != null) {
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10));
            for (SearchUserItem user : it) {
                int userId = user.pk;
                String fName = user.firstName;
                // Missing first or last names become empty strings, so ProfileItem never gets a
                // null name.
                if (fName == null) {
                    fName = "";
                }
                String lName = user.lastName;
                if (lName == null) {
                    lName = "";
                }
                StringBuilder sb = new StringBuilder();
                AppController c2 = AppController.getInstance();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(c2, "AppController.getInstance()");
                // The picture URL is the base URL followed directly by the user's path, with no
                // separator added. A null path appends the text "null".
                sb.append(c2.getBaseUrl());
                sb.append(user.profilePicUrl);
                String userPictureUrl = sb.toString();
                // Designation is the first department's name, so every user needs at least one
                // department or get(0) throws.
                Department department = user.departments.get(0);
                String designation = department.name;
                arrayList.add(Boolean.valueOf(profileList.add(new ProfileItem(userId, fName, lName, userPictureUrl, designation))));
            }
        }
        this.viewModel.userList.setValue(new Resource<>(Status.SUCCESS, profileList, null));
    }
}
