package com.jalvovel.docshow.article;

import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.ContentSpaceName;
import com.jalvovel.zenvovia.repository.article.ArticleType;
import com.jalvovel.zenvovia.repository.article.ArticleVersionType;
import com.jalvovel.zenvovia.repository.article.RepoArticle;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

public class ArticleUpgradeManager {

    /**
     * Checks the document type of an article.
     * @param credential user credential
     * @param contentSpaceName vContent space
     * @param articleId article id
     * @return DocumentType.JSON for a page article, otherwise null
     */
   public DocumentType checkDocTypeForArticle(final UserCredential credential,
                                               final String contentSpaceName,
                                               final String articleId) {


       final VarContainer<DocumentType> container = new VarContainer<>();

       RepoArticle repoArticle = new RepoArticle(credential);
       // blockingFirst(null) returns null when nothing is emitted, and the method then returns null.
       ArticleVersionType ArticleVersionType = repoArticle.getDocLatestType(ContentSpaceName.ControlCenter.name(), contentSpaceName, articleId)
               .blockingFirst( null);
       if (ArticleVersionType == null) {
           return null;
       }
       ArticleType articleType = ArticleVersionType.getArticleType();
                   // Only Page articles map to JSON; every other type returns null.
                   if (articleType == ArticleType.Page) {
                       container.set(DocumentType.JSON);
                   }
          return container.get();
    }
}
